/*
 * Submits the user's risk-assessment result to the node server, flagged through isRisky, and maps
 * the three level codes to display text. The caller fills the level, both scores, the question tag
 * and the answer before the map is built.
 */
package com.priratra.finance.param;

import java.util.Map;

public class ExchangeSetRiskLevelParam extends BaseParam {

    /**
     * These level codes are sent in riskLevel and matched by getRiskyLevelMessage; the trailing
     * notes name each profile.
     */
    public static final String LOW_RISK_LEVEL = "1";  //保守型
    public static final String MEDIUM_RISK_LEVEL = "2"; //稳健型
    public static final String HIGH_RISK_LEVEL = "3";  //积极型

    public String riskLevel;
    public String score1;
    public String score2;
    public String questionTag;
    public String answer;

    @Override
    protected ServerType getServerType() {
        return ServerType.NODE;
    }

    @Override
    protected String url() {
        return "/n1/exchange/user/saveRiskLevel";
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("riskLevel", riskLevel);
        mParams.put("score1", score1);
        mParams.put("score2", score2);
        mParams.put("questionTag", questionTag);
        mParams.put("answer", answer);
        return mParams;
    }

    /**
     * Returns the label for a level code. An unrecognised code such as 4 falls through the default
     * and keeps the LOW_RISK_LEVEL label. A null level throws NullPointerException from the string
     * switch.
     */
    public static String getRiskyLevelMessage(String level) {
        String desc = "保守型";
        switch (level) {
            case HIGH_RISK_LEVEL:
                desc = "积极型";
                break;
            case MEDIUM_RISK_LEVEL:
                desc = "稳健型";
                break;
            case LOW_RISK_LEVEL:
                desc = "保守型";
                break;
            default:
                break;
        }
        return desc;
    }
}
