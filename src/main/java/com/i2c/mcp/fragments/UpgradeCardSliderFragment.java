/*
 * Renders one page of a card-program slider: program name, description, card image, the first
 * fraud parameter shown as a limit, and an info button that opens the full description in a
 * dialog. The page is filled as soon as onCreateView runs, so setCardProgram and setCurrencyInfo
 * must be called before the view is created. Otherwise the page keeps its layout defaults, and
 * limits shown as amounts have no currency.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.image.ImageLoader;
import app.model.CardProgram2;
import app.model.FraudParameter;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.widget.BaseTextView;

import java.util.List;

public class UpgradeCardSliderFragment extends Fragment {

    CardProgram2 cardProgram;
    ViewGroup rootView;
    ImageView cardImage;
    BaseTextView cardNameView;
    BaseTextView limitLabelView;
    BaseTextView limitValueView;
    BaseTextView descriptionView;
    private ImageLoader imageLoader;
    private ImageView infoButton;
    private List<FraudParameter> fraudParams;
    private String detailsTitle;

    /**
     * Used only by formatLimit. detailsTitle is the title of the description dialog.
     */
    private String currencyCode, currencySymbol;

    /**
     * Parses the string with Double.valueOf and formats it with the stored currency code and
     * symbol. For example, "500" becomes 500.0 before it is passed to formatPrefixedAmount.
     */
    private String formatLimit(String overrideAmountString) {
        return CardUtils.formatPrefixedAmount(currencyCode, Double.valueOf(overrideAmountString),
                currencySymbol);
    }

    private void bindViews() {

        cardImage = (ImageView) rootView.findViewById(R.id.upgrade_card_img);
        cardNameView = (BaseTextView) rootView.findViewById(R.id.upGradeCardName);
        limitLabelView = (BaseTextView) rootView.findViewById(R.id.lblUpgradeCardLimit);
        limitValueView = (BaseTextView) rootView.findViewById(R.id.UpgradeCardLimit);
        descriptionView = (BaseTextView) rootView.findViewById(R.id.upGradeCarDesc);
        infoButton = (ImageView) rootView.findViewById(R.id.descDetailLogo);
    }

    private void populateCard() {

        // With no program set, every view keeps what the layout defines.
        if (cardProgram != null) {
            cardNameView.setText(cardProgram.getName());
            descriptionView.setText(cardProgram.getDescription());

            fraudParams = cardProgram.getFruadParamterDetailList();
            // Only the first parameter is shown; any further ones are ignored.
            if (fraudParams.size() > 0) {
                FraudParameter limit = fraudParams.get(0);
                limitLabelView.setText(limit.getParamName());
                // A type that is present and not "X" shows the minimum value as raw text. A null
                // type or "X" shows the maximum value formatted as an amount.
                if (limit.getParamType() != null && !limit.getParamType().equals("X")) {
                    limitValueView.setText(limit.getParamMinVal());
                } else {
                    limitValueView.setText(formatLimit(limit.getParamMaxVal()));
                }
            }
            // The image URL is built from the design id and program id, and default_card_icon is
            // passed along with it.
            imageLoader.loadImage(CardUtils.buildCardDesignUrl(cardProgram.getDesignId(),
                    cardProgram.getCardProgramId()), cardImage, R.drawable.default_card_icon);

            // The info button is hidden when the description is empty, but its click listener is
            // attached either way.
            if (CardUtils.isNullOrEmptyValue(cardProgram.getDescription())) {
                infoButton.setVisibility(View.GONE);
            } else {
                infoButton.setVisibility(View.VISIBLE);
            }
            infoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // alert dialog
                    DialogManager.BaseDialogOnClickListener baseDialogOnClickListener = new DialogManager.BaseDialogOnClickListener() {
                        @Override
                        public void onCancelButtonClicked(View view) {
                        }

                        @Override
                        public void onNegativeButtonClicked(View view) {
                        }

                        @Override
                        public void onPositiveButtonClicked(View view) {
                        }
                    };

                    // Only a positive "got it" button is supplied, and every callback in the
                    // listener is empty, so pressing it runs no code of its own.
                    DialogManager.getCustomAlertDialogAus(UpgradeCardSliderFragment.this.getActivity(), detailsTitle,
                            cardProgram.getDescription(), getString(R.string.got_it), null, null, baseDialogOnClickListener).show();
                }
            });
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new loader with debug enabled is created on every view creation.
        imageLoader = new ImageLoader();
        imageLoader.setDebugEnabled(true);
        // With attachToRoot false, the view is returned and the fragment system attaches it to the
        // container.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_upgrade_card_items, container,
                false);
        bindViews();

        populateCard();

        return rootView;
    }

    public void setCardProgram(CardProgram2 cardProgram) {
        this.cardProgram = cardProgram;
    }

    public void setCurrencyInfo(String currencyCode, String currencySymbol, String detailsTitle) {
        this.currencyCode = currencyCode;
        this.currencySymbol = currencySymbol;
        this.detailsTitle = detailsTitle;
    }

}
