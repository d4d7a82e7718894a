/*
 * Serializable bundle of payment settings: fee handling, card management and storage options,
 * minimum and maximum limits, load amount unit, gateway id, pending-amount options and a redirect
 * URL. Each getter returns its field as stored and each setter replaces it. Nothing is parsed or
 * validated.
 */
package app.model;

import java.io.Serializable;

/**
 *
 * PaymentSettings Class model
 */
public class PaymentSettings implements Serializable
{
    /**
     * Flag-like settings such as addFeeToAmount and showPendingAmount are strings, not booleans,
     * so this class accepts any text, including null.
     */
    private String addFeeToAmount;
    private String allowManageCreditCards;
    /**
     * The two limits are strings too, so comparing an amount against them means parsing them
     * first. Nothing here keeps availableMinLimit at or below availableMaxLimit.
     */
    private String availableMaxLimit;
    private String availableMinLimit;
    private String creditCardStoreOption;
    private String loadAmountUnit;
    private String paymentGatewayId;
    private String pendingAccumulation;
    /**
     * redirectUrl is stored exactly as given, with no format check.
     */
    private String redirectUrl;
    private String showPendingAmount;

    public String getAddFeeToAmount()
    {
        return addFeeToAmount;
    }

    public String getAllowManageCreditCards()
    {
        return allowManageCreditCards;
    }

    public String getAvailableMaxLimit()
    {
        return availableMaxLimit;
    }

    public String getAvailableMinLimit()
    {
        return availableMinLimit;
    }

    public String getCreditCardStoreOption()
    {
        return creditCardStoreOption;
    }

    public String getLoadAmountUnit()
    {
        return loadAmountUnit;
    }

    public String getPaymentGatewayId()
    {
        return paymentGatewayId;
    }

    public String getPendingAccumulation()
    {
        return pendingAccumulation;
    }

    public String getRedirectUrl()
    {
        return redirectUrl;
    }

    public String getShowPendingAmount()
    {
        return showPendingAmount;
    }

    public void setAddFeeToAmount(String addFeeToAmount)
    {
        this.addFeeToAmount = addFeeToAmount;
    }

    public void setAllowManageCreditCards(String allowManageCreditCards)
    {
        this.allowManageCreditCards = allowManageCreditCards;
    }

    public void setAvailableMaxLimit(String availableMaxLimit)
    {
        this.availableMaxLimit = availableMaxLimit;
    }

    public void setAvailableMinLimit(String availableMinLimit)
    {
        this.availableMinLimit = availableMinLimit;
    }

    public void setCreditCardStoreOption(String creditCardStoreOption)
    {
        this.creditCardStoreOption = creditCardStoreOption;
    }

    public void setLoadAmountUnit(String loadAmountUnit)
    {
        this.loadAmountUnit = loadAmountUnit;
    }

    public void setPaymentGatewayId(String paymentGatewayId)
    {
        this.paymentGatewayId = paymentGatewayId;
    }

    public void setPendingAccumulation(String pendingAccumulation)
    {
        this.pendingAccumulation = pendingAccumulation;
    }

    public void setRedirectUrl(String redirectUrl)
    {
        this.redirectUrl = redirectUrl;
    }

    public void setShowPendingAmount(String showPendingAmount)
    {
        this.showPendingAmount = showPendingAmount;
    }

}
