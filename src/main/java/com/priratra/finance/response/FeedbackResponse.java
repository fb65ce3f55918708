/*
 * Adds no fields; callers only read status and message from BaseResponse.
 */
package com.priratra.finance.response;

public class FeedbackResponse extends BaseResponse {
	private static final long serialVersionUID = 181661481171276902L;
}
