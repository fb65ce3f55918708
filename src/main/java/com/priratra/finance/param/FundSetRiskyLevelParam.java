/*
 * Parameters for saving a fund risk assessment. The risk level and two questionnaire scores go
 * into mParams, and a static helper maps a level code to its display label.
 */
package com.priratra.finance.param;

import java.util.Map;

/**
 * 设置基金风险等级测评
 */
public class FundSetRiskyLevelParam extends BaseParam {
    
    public String riskLevel; //风险等级
    public String score1; // 问卷1分数
    public String score2; // 问卷2分数
    
    /**
     * The level codes are the strings 1 to 3 and serve as the case labels in getRiskyLevelMessage.
     */
    public static final String LOW_RISK_LEVEL = "1";
    public static final String MEDIUM_RISK_LEVEL = "2";
    public static final String HIGH_RISK_LEVEL = "3";

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("riskLevel", riskLevel);
        mParams.put("score1", score1);
        mParams.put("score2", score2);
        return mParams;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }
    
    @Override
    protected String url() {
        return "/fundaccount/set_risklevel";
    }

    /**
     * Codes it does not know fall to the default and get the same label as LOW_RISK_LEVEL: for
     * example, 2 gives 稳健型 and 5 gives 保守型. A null argument makes the String switch throw
     * NullPointerException.
     */
    public static String getRiskyLevelMessage(String riskLevel) {
        String res;
        switch (riskLevel) {
        case LOW_RISK_LEVEL:
            res = "保守型";
            break;
            
        case MEDIUM_RISK_LEVEL:
            res = "稳健型";
            break;
            
        case HIGH_RISK_LEVEL:
            res = "积极型";
            break;
            
        default:
            res = "保守型";
            break;
        }
        
        return res;
    }
}
