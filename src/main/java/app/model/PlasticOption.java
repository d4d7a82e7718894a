/*
 * Serializable pair of settings for a plastic option: whether to show it and whether it is
 * disabled. Both are held as strings rather than booleans and are null until set.
 */
package app.model;

import java.io.Serializable;

/**
 *
 * PlasticOption model class implemented Serializable interface
 */
public class PlasticOption implements Serializable
{
    private String plasticOptionDisabled;
    private String showPlasticOption;

    public String getPlasticOptionDisabled()
    {
        return plasticOptionDisabled;
    }

    public String getShowPlasticOption()
    {
        return showPlasticOption;
    }

    public void setPlasticOptionDisabled(String plasticOptionDisabled)
    {
        this.plasticOptionDisabled = plasticOptionDisabled;
    }

    public void setShowPlasticOption(String showPlasticOption)
    {
        this.showPlasticOption = showPlasticOption;
    }
}
