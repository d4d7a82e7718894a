/*
 * Shows one offer's details. The offer id set through setOfferId goes out in a detail request each
 * time the fragment resumes, and the response fills the text views and decides which action
 * buttons appear. onCreateView inflates the layout, onActivityCreated looks up the views in the
 * hosting activity and sets up the action bar, and only then does onResume start the fetch, so the
 * view fields are bound before the response handler writes to them. Each action button keeps its
 * target (share text, email address, URL or phone number) in its view tag, and its click listener
 * reads that tag to build an intent.
 */
package com.i2c.mcp.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Channel;
import app.model.MerchantOffer;
import app.model.OfferCardPay;
import app.model.OfferImage;
import app.model.OfferImage2;
import app.model.OfferProduct;
import app.model.ResponseItem;
import app.card.model.OfferDetailRequest;
import app.banking.model.ItemListResponse4;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.FetchVisaOfferDetailTask;
import com.i2c.mobile.base.dialog.DialogManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CampaignsDetailFragment extends BaseFragmentActivities {
    private static final String TAG = CampaignsDetailFragment.class.getName();
    /**
     * Set by setOfferId and sent as the only field of the detail request, so it must be assigned
     * before the fragment resumes.
     */
    private String offerId;

    /**
     * Holds the payload of the latest response; each fetch replaces it rather than merging into
     * it.
     */
    private List<ResponseItem> offers;
    private TextView offerTitleView;
    private TextView eligibleCardsView;
    private TextView productTypesView;
    private TextView redemptionPeriodView;
    private TextView redemptionChannelsView;
    private TextView offerCopyView;
    private Button callButton;
    private Button redeemButton;
    private Button emailButton;
    private Button shareButton;



    /**
     * Builds the request from offerId and runs the fetch task; the anonymous subclass gets the
     * parsed response in handleResponse and fills the views there.
     */
    private void loadOfferDetail() {

        OfferDetailRequest offerRequest= new OfferDetailRequest();
        offerRequest.setOfferId(offerId);

        new FetchVisaOfferDetailTask(activity, contentView, R.string.processing, getTitle()) {

            @Override
            public void handleResponse(McpResponse response) {
                // The task's response is cast to ItemListResponse4; a null response or a null
                // payload falls through to the failure dialog below.
                ItemListResponse4 entryresponse = (ItemListResponse4) response;
                if (entryresponse != null && entryresponse.getResponsePayload() != null) {

                    offers = entryresponse.getResponsePayload();
                    // Every item in the payload writes to the same views. When several items
                    // arrive, text fields that a later item lacks keep the earlier item's text,
                    // while the button visibility always follows the last item.
                    for (ResponseItem responseItem: offers) {
                        if(responseItem.getOfferMerchantList()!= null){
                            for(MerchantOffer merchantOffer: responseItem.getOfferMerchantList()){
                                if(merchantOffer.getMerchantImages() != null){
                                    for(OfferImage offerImage: merchantOffer.getMerchantImages()){

                                        if(offerImage.getFileLocation() != null){
                                            String fileLocation = offerImage.getFileLocation();
                                        }

                                    }
                                }
                            }
                        }
                        if(responseItem.getOfferImageInfoList()!= null){
                            for(OfferImage2 offerImageInfo: responseItem.getOfferImageInfoList()){
                                if(offerImageInfo.getImageFileLoc() != null){
                                    String fileLocation = offerImageInfo.getImageFileLoc();

                                }
                            }
                        }
                        if (responseItem.getOfferTitle()!=null){
                            // Html.fromHtml renders markup and decodes entities. The regex then
                            // strips tag-like text that decoding produced, so "&lt;b&gt;10% off"
                            // becomes "<b>10% off" and then "10% off".
                            offerTitleView.setText(Html.fromHtml(responseItem.getOfferTitle()));
                            String offertitle = offerTitleView.getText().toString().replaceAll("\\<.*?\\>", "");
                            offerTitleView.setText(offertitle);

                        }
                        // The expiry arrives as yyyy-MM-dd; a string that fails to parse leaves
                        // date null, and the redemption period view keeps its previous text.
                        if (responseItem.getValidTo() != null){
                            Date date = null;
                            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");

                            try {
                                date = originalFormat.parse(responseItem.getValidTo() );
                            } catch (ParseException e) {
                                String stackTrace=Arrays.toString(e.getStackTrace());
                            }

                            if (date != null) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            int day = cal.get(Calendar.DAY_OF_MONTH);
                            String suffix = getOrdinalSuffix(day);

                            // For a valid-to on the 5th of March, this format gives "05 Mar" plus
                            // the four-digit year. substring(0, 2) takes "05", substring(3) takes
                            // "Mar" and the year, and joining them with one space rebuilds the
                            // same text for the label.
                            SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
                            String formattedDate="";
                            formattedDate = targetFormat.format(date);
                            String day1 = formattedDate.substring(0, 2);
                            String year= formattedDate.substring(3, formattedDate.length());
                            formattedDate=day1 + " " + year;


                            redemptionPeriodView.setText("Valid till " +formattedDate);
                            }
                        }

                        // Names are joined with " , " and null names are skipped. The separator is
                        // added only once the text is non-empty, so names null, "Online",
                        // "In-store" go "" then "Online" then "Online , In-store".
                        if (responseItem.getRedemptionChannels()!= null && responseItem.getRedemptionChannels().size()> 0){
                            String channels= null;
                            for(int i=0; i < responseItem.getRedemptionChannels().size(); i++) {
                                Channel channel =responseItem.getRedemptionChannels().get(i);
                                if(i==0){
                                    if(channel.getChannelName()== null){
                                        channels="";
                                    }else {
                                        channels= channel.getChannelName();
                                    }
                                }else{
                                    channels= channels + (channel.getChannelName() == null ? "" : (!channels.isEmpty() ? " , " :"") + channel.getChannelName());
                                }
                            }
                            redemptionChannelsView.setText(channels);
                        }
                        // Uses the same join as the channels, wrapped in a label: descriptions
                        // "Classic" and "Gold" give "Eligible Cards ( Classic , Gold )".
                        if(responseItem.getCardPaymentTypes()!= null){
                            String cardtypes=null;
                            for(int i=0; i < responseItem.getCardPaymentTypes().size(); i++) {
                                OfferCardPay offerCardPay= responseItem.getCardPaymentTypes().get(i);
                                if(i==0){
                                    if(offerCardPay.getOfferCardPayDesc()== null){
                                        cardtypes="";
                                    }else{
                                        cardtypes= offerCardPay.getOfferCardPayDesc();
                                    }
                                }else{
                                    cardtypes= cardtypes + (offerCardPay.getOfferCardPayDesc() == null ? "" : (!cardtypes.isEmpty() ? " , " :"") + offerCardPay.getOfferCardPayDesc());
                                }
                            }
                            eligibleCardsView.setText("Eligible Cards ( " + cardtypes + " )");
                        }
                        // Product descriptions use the same null-skipping join and go into the
                        // view without a label.
                        if(responseItem.getCardProductTypes()!= null){
                            String cardproducttypes=null;
                            for(int i=0; i < responseItem.getCardProductTypes().size(); i++) {
                                OfferProduct offerCardPay= responseItem.getCardProductTypes().get(i);
                                if(i==0){
                                    if(offerCardPay.getProductDesc()== null){
                                        cardproducttypes="";
                                    }else{
                                        cardproducttypes= offerCardPay.getProductDesc();
                                    }
                                }else{
                                    cardproducttypes= cardproducttypes + (offerCardPay.getProductDesc() == null ? "" : (!cardproducttypes.isEmpty() ? " , " :"") + offerCardPay.getProductDesc());
                                }
                            }
                            productTypesView.setText(cardproducttypes);
                        }
                        // A non-empty share title shows the share button and is stored as its tag
                        // for the click handler; a null or empty title hides the button.
                        if (responseItem.getShareTitle()!= null && !responseItem.getShareTitle().isEmpty()){
                            shareButton.setVisibility(View.VISIBLE);
                            shareButton.setTag(responseItem.getShareTitle());

                        }else{
                            shareButton.setVisibility(View.GONE);
                        }
                        // The redemption email controls the email button the same way, and its tag
                        // becomes the mailto address.
                        if (responseItem.getRedemptionEmail()!= null && !responseItem.getRedemptionEmail().isEmpty()){
                            emailButton.setVisibility(View.VISIBLE);
                            emailButton.setTag(responseItem.getRedemptionEmail());

                        }else{
                            emailButton.setVisibility(View.GONE);
                        }
                        // The redemption URL controls the redeem button, whose click opens the
                        // stored URL with ACTION_VIEW.
                        if (responseItem.getRedemptionUrl()!= null && !responseItem.getRedemptionUrl().isEmpty()){
                            redeemButton.setVisibility(View.VISIBLE);
                            redeemButton.setTag(responseItem.getRedemptionUrl());
                        }else{
                            redeemButton.setVisibility(View.GONE);
                        }
                        if (responseItem.getOfferCopyRichText()!= null && !responseItem.getOfferCopyRichText().isEmpty()){

                            // The first fromHtml decodes escaped markup into real tags, and the
                            // second renders them. "&lt;b&gt;Save&lt;/b&gt;" becomes "<b>Save</b>"
                            // and then a bold "Save".
                            offerCopyView.setText(Html.fromHtml(responseItem.getOfferCopyRichText()));
                            offerCopyView.setText(Html.fromHtml(offerCopyView.getText().toString()));
                        }
                        // The telephone value is stored exactly as received and later used as the
                        // part after tel: in the dial URI.
                        if (responseItem.getRedemptionTelephoneRichText()!= null && !responseItem.getRedemptionTelephoneRichText().isEmpty()){
                            callButton.setVisibility(View.VISIBLE);
                            callButton.setTag(responseItem.getRedemptionTelephoneRichText());
                        }else{
                            callButton.setVisibility(View.GONE);
                        }

                    }

                } else {
                    // A missing response or payload shows a generic failure alert with an OK
                    // button; the views keep whatever they showed before.
                    DialogManager.getAlertDialog(
                            CampaignsDetailFragment.this.activity,
                            getTitle(),
                            contentView.getResources().getString(
                                    R.string.all_cash_failure),
                            getString(R.string.btn_ok)).show();

                }
            }

            @Override
            public void handleMessage(String msg) {
            }

            // Returns the English ordinal suffix for a day of the month. 11, 12 and 13 take "th"
            // before the last-digit rule runs, so 1 gives "st", 22 gives "nd", 23 gives "rd" and
            // 11 gives "th".
            String getOrdinalSuffix(int day) {

                if (day >= 11 && day <= 13)
                    return "th";

                switch (day % 10) {
                    case 1:
                        return "st";
                    case 2:
                        return "nd";
                    case 3:
                        return "rd";
                    default:
                        return "th";
                }
            }
        }.execute(offerRequest);
    }

    /**
     * The ids are resolved against the activity's whole view hierarchy, not contentView, so each
     * one must be found there when onActivityCreated calls this.
     */
    private void bindViews() {

        ImageView coverView = (ImageView) getActivity().findViewById(R.id.imgCampaignsCoverPhoto);
        offerTitleView = (TextView) getActivity().findViewById(R.id.tvOfferTitleHeading);
        redemptionPeriodView = (TextView) getActivity().findViewById(R.id.tvRedemptionPeriodDetail);
        eligibleCardsView = (TextView) getActivity().findViewById(R.id.tvEligibleCards);
        productTypesView = (TextView) getActivity().findViewById(R.id.tvcardProductTypes);
        redemptionChannelsView = (TextView) getActivity().findViewById(R.id.tvRedemptionChannelDetail);
        offerCopyView = (TextView) getActivity().findViewById(R.id.tvOfferCopyRichText);
        ImageView merchantImageView = (ImageView) getActivity().findViewById(R.id.imgMerchantImageview);
        callButton = (Button) getActivity().findViewById(R.id.btnCall);
        emailButton = (Button) getActivity().findViewById(R.id.btnemail);
        redeemButton = (Button) getActivity().findViewById(R.id.btnredeemOffer);
        shareButton = (Button) getActivity().findViewById(R.id.btnShare);

        // Sends the share title stored in the tag as plain text through a chooser.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String offerCopyRichText = (String) shareButton.getTag();

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, offerCopyRichText);

                startActivity(Intent.createChooser(share, "Share via"));
            }
        });

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = (String) emailButton.getTag();
                // The mailto URI carries only the address; the subject and body extras are the
                // fixed strings "subject" and "message".
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto",email, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "subject");
                intent.putExtra(Intent.EXTRA_TEXT, "message");
                startActivity(Intent.createChooser(intent, "Choose an Email client :"));


            }
        });

        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                String url = (String) redeemButton.getTag();
                // Uri.parse takes the stored URL as given, and no chooser is used, so the system
                // picks the handler.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        });
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = (String) callButton.getTag();
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                startActivity(intent);
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are bound here, after onCreateView has inflated the layout and before onResume
        // starts the fetch whose handler writes to them.
        super.onActivityCreated(savedInstanceState);
        bindViews();
        actionBar.hideAllActions();
        actionBar.setTitle(getActivity().getString(R.string.campaigns));
        actionBar.setBackeButtonVisibility(View.VISIBLE);
        // The action bar's back button goes through the activity's back handling, just like the
        // device button.
        actionBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The filters button is hidden on this screen, so its text and listener have no visible
        // effect.
        actionBar.setFiltersButtonVisibility(View.GONE);
        actionBar.setFiltersButtonText("View All");
        actionBar.setFiltersOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // inflateContentView assigns contentView, which is returned here and later handed to the
        // fetch task.
        inflateContentView(inflater, container, R.layout.campaigns_item_detail);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, so coming back from the dialer, mail app or browser reloads the
        // offer and rewrites the views.
        loadOfferDetail();


    }
    /**
     * Must be called before the fragment resumes, since onResume sends offerId in the request.
     */
    public void setOfferId(String offer_id) {
        this.offerId = offer_id;
    }
}
