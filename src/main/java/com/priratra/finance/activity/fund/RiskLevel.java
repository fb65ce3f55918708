/*
 * Maps a numeric risk grade to a display style made of a label text, a color parsed from a hex
 * string and a drawable id. getRisk picks one of three subclasses. The base class supplies
 * defaults of 0, 0 and null, and each subclass overrides all three getters.
 */
package com.priratra.finance.activity.fund;

import android.graphics.Color;

import com.priratra.finance.R;

abstract class RiskLevel {
    static class LowRiskLevel extends RiskLevel {
        @Override
        public String getText() {
            return "低风险";
        }

        @Override
        public int getColor() {
            // parseColor turns the hex string into an ARGB int on every call; no value is cached.
            return Color.parseColor("#37b07e");
        }

        @Override
        public int getId() {
            return R.drawable.risk_low;
        }
    }

    /**
     * Grades 1, 2 and 3 map to the low, mid and high subclasses. Any other grade returns null, so
     * callers must check the result before calling its getters.
     */
    public static RiskLevel getRisk(int grade) {
        RiskLevel riskLevel = null;
        switch (grade) {
            case 1:
                riskLevel = new LowRiskLevel();
                break;
            case 2:
                riskLevel = new MidRiskLevel();
                break;
            case 3:
                riskLevel = new HighRiskLevel();
                break;
        }
        return riskLevel;
    }

    int getColor() {
        return 0;
    }

    int getId() {
        return 0;
    }

    String getText() {
        return null;
    }

    static class HighRiskLevel extends RiskLevel {
        @Override
        public String getText() {
            return "高风险";
        }

        @Override
        public int getColor() {
            return Color.parseColor("#ee4e34");
        }

        @Override
        public int getId() {
            return R.drawable.risk_high;
        }
    }

    static class MidRiskLevel extends RiskLevel {
        @Override
        public String getText() {
            return "中风险";
        }

        @Override
        public int getColor() {
            return Color.parseColor("#faa500");
        }

        @Override
        public int getId() {
            return R.drawable.risk_mid;
        }

    }
}
