package app.card.model;

import java.io.Serializable;

/**
 * A single named setting with label, type, group, mode, scope, note, value and unit. It is
 * Serializable directly, not an McpRequest.
 */
public class CardSettings implements Serializable {

    /**
     * Fixed at 1. Changing it breaks deserialization of instances written before the change.
     */
    private static final long serialVersionUID = 1L;

    private String settingName;
    private String settingLabel;

    private String settingType;
    private String settingGroup;
    private String settingMode;

    private String settingScope;
    private String settingNote;

    /**
     * settingValue and settingUnit are stored separately, so the unit is never applied to the
     * value here.
     */
    private String settingValue;
    private String settingUnit;


    public String getSettingNote() {
        return settingNote;
    }

    public String getSettingScope() {
        return settingScope;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    public void setSettingGroup(String settingGroup) {
        this.settingGroup = settingGroup;
    }

    public void setSettingMode(String settingMode) {
        this.settingMode = settingMode;
    }

    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }

    public void setSettingUnit(String settingUnit) {
        this.settingUnit = settingUnit;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public void setSettingLabel(String settingLabel) {
        this.settingLabel = settingLabel;
    }

    public void setSettingNote(String settingNote) {
        this.settingNote = settingNote;
    }

    public void setSettingScope(String settingScope) {
        this.settingScope = settingScope;
    }

    public String getSettingType() {
        return settingType;
    }

    public String getSettingGroup() {
        return settingGroup;
    }

    public String getSettingMode() {
        return settingMode;
    }

    public String getSettingValue() {
        return settingValue;
    }

    public String getSettingUnit() {
        return settingUnit;
    }

    public String getSettingName() {
        return settingName;
    }

    public String getSettingLabel() {
        return settingLabel;
    }

}
