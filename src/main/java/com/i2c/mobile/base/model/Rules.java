package com.i2c.mobile.base.model;

/**
 * One password rule: the symbol and description shown for it, its regex, and whether the current
 * input meets it.
 */
public class Rules {

    private String ruleSymbol;
    private String ruleDescription;
    private String regex;
    private boolean validated;

    public String getRuleSymbol() {
        return ruleSymbol;
    }

    public void setRuleSymbol(String ruleSymbol) {
        this.ruleSymbol = ruleSymbol;
    }

    public String getRuleDescription() {
        return ruleDescription;
    }

    public void setRuleDescription(String ruleDescription) {
        this.ruleDescription = ruleDescription;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public boolean isValidated() {
        return validated;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }
}
