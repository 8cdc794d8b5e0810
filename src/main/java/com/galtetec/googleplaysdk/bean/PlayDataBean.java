/*
 * Groups a parsed purchase JSON object with its purchase token and signature. All three are public
 * fields that can also be changed through setters.
 */
package com.galtetec.googleplaysdk.bean;

public class PlayDataBean {
	
	public GooglePlayJsonBean originalJson;
	
	public String purchaseToken;
	
	public String signature;

	public GooglePlayJsonBean getOriginalJson() {
		return originalJson;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public String getSignature() {
		return signature;
	}

	public void setOriginalJson(GooglePlayJsonBean originalJson) {
		this.originalJson = originalJson;
	}

	public void setPurchaseToken(String purchaseToken) {
		this.purchaseToken = purchaseToken;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * The only constructor, so every instance is built with all three values supplied, though any
	 * of them may be null.
	 */
	public PlayDataBean(GooglePlayJsonBean originalJson,String purchaseToken,String signature) {
		super();
		this.originalJson = originalJson;
		this.purchaseToken = purchaseToken;
		this.signature = signature;
	}

}
