/*
 * Replaces the Toolbar's built-in layout with an inflated view holding a left button, a centered
 * title and a right button, stretched to fill the bar after the content insets are set to zero.
 * Both setTitle overloads write to the centered text view, and both buttons forward clicks to a
 * single CenterTitleToolbarClickListener when one is set. Show, hide and image or text setters
 * return the toolbar so calls can be chained.
 */
package com.i2c.mobile.base.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.i2c.mobile.R;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseTextView;

/**
 * Custom toolbar which allows you to put title in center, whereas normal toolbar puts its title
 * from the start.
 */
public class CenterTitleToolbar extends Toolbar
{

    private BaseButton btnRight;
    private BaseTextView txtTitle;
    private BaseButton btnLeft;
    private View customView;
    /**
     * Optional. Clicks are ignored while it is null, and it can be replaced at any time because
     * the handlers read it on each click.
     */
    private CenterTitleToolbarClickListener toolbarClickListener;

    public CenterTitleToolbar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    public CenterTitleToolbar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public CenterTitleToolbar(Context context)
    {
        super(context);
        initialize();
    }

    /**
     * Every constructor calls this, so the three child views exist as soon as construction ends.
     */
    private void initialize()
    {
        // Sets the start and end insets to zero so the custom view spans the full width and the
        // title stays centered on the whole bar.
        setContentInsetsAbsolute(0, 0);
        customView = LayoutInflater.from(getContext()).inflate(R.layout.toolbar_center_title, null);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
        // The view must be added before the lookups below, because findViewById searches only this
        // toolbar's descendants. The layout must contain btnRight, btnLeft and txtTitle of these
        // exact types, or the casts fail.
        addView(customView, params);

        btnRight = (BaseButton) findViewById(R.id.btnRight);
        btnLeft = (BaseButton) findViewById(R.id.btnLeft);
        txtTitle = (BaseTextView) findViewById(R.id.txtTitle);

        btnRight.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (toolbarClickListener != null)
                {
                    toolbarClickListener.onRightButtonClicked(btnRight);
                }
            }
        });
        btnLeft.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (toolbarClickListener != null)
                {
                    toolbarClickListener.onLeftButtonClicked(btnLeft);
                }
            }
        });
    }

    public BaseButton getBtnLeft()
    {
        return btnLeft;
    }

    public BaseButton getBtnRight()
    {
        return btnRight;
    }

    public CenterTitleToolbarClickListener getToolbarClickListener()
    {
        return toolbarClickListener;
    }

    public BaseTextView getTxtTitle()
    {
        return txtTitle;
    }

    public CenterTitleToolbar hideAllButtons()
    {
        hideLeftButton().hideRightButton();
        return this;
    }

    public CenterTitleToolbar hideLeftButton()
    {
        btnLeft.setVisibility(GONE);
        return this;
    }

    public CenterTitleToolbar hideRightButton()
    {
        btnRight.setVisibility(GONE);
        return this;
    }

    /**
     * Also paints the custom view, which fills the whole toolbar and would otherwise show its own
     * background on top.
     */
    @Override
    public void setBackgroundColor(int color)
    {
        super.setBackgroundColor(color);
        customView.setBackgroundColor(color);
    }

    public CenterTitleToolbar setLeftButtonImage(Drawable image)
    {
        // The image goes on the left side of the left button; setRightButtonImage puts its image
        // on the right side of the right button.
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
        return this;
    }

    public CenterTitleToolbar setLeftButtonText(String text)
    {
        btnLeft.setText(text);
        return this;
    }

    public CenterTitleToolbar setRightButtonImage(Drawable image)
    {
        btnRight.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
        return this;
    }

    public CenterTitleToolbar setRightButtonText(String text)
    {
        btnRight.setText(text);
        return this;
    }

    /**
     * Sets the centered text view and does not call the Toolbar's own title handling.
     */
    @Override
    public void setTitle(int resId)
    {
        getTxtTitle().setText(resId);
    }

    public void setToolbarClickListener(CenterTitleToolbarClickListener toolbarClickListener)
    {
        this.toolbarClickListener = toolbarClickListener;
    }

    public CenterTitleToolbar showLeftButton()
    {
        btnLeft.setVisibility(VISIBLE);
        return this;
    }

    public CenterTitleToolbar showRightButton()
    {
        btnRight.setVisibility(VISIBLE);
        return this;
    }

    @Override
    public void setTitle(CharSequence title)
    {
        getTxtTitle().setText(title);
    }

    /**
     * Each callback receives the button that was tapped.
     */
    public interface CenterTitleToolbarClickListener
    {
        public void onLeftButtonClicked(BaseButton view);

        public void onRightButtonClicked(BaseButton view);
    }

}
