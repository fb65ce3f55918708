/*
 * Plan list entry that adds nothing to the PlanBase fields.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

public class FinancePlanSummary extends PlanBase implements JsonParseable {

	private static final long serialVersionUID = -5979433963889626086L;
	
}
