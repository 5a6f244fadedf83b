/*
 * Public-field holder for one discount: result leads through rsObject to a DiscountDetailInfo. Its
 * fields are all strings, covering shop, QR code, amount, images, usage text, paging values and
 * suitType/suitValue. Each reference defaults to null until assigned, so reaching discountDetail
 * takes two null checks.
 */
package com.valdato.airport.model;

public class CouponDetailBean {
	
	public ResultInfo result;
	
	public class ResultInfo {
		public RsObjectInfo rsObject;
	}
	
	public class RsObjectInfo {
		public DiscountDetailInfo discountDetail;
	}
	
	public class DiscountDetailInfo {
		public String discountValidTime;
		public String discountId;	
		public String discountShopId;
		public String discountShopName;
		public String discountQrcode;
		public String discountShopLogo;
		public String discountShopImage;
		public String discountMoney;
		public String discountLogoImage;	
		public String discountIntroduce;	
		public String discountUseRange;
		public String discountAttention;	
		public String servletContextPath;
		public String discountUseCondition;
		public String yhtcloudPath;
		public String discountHasGetDiscount;
		public String pageIndex;
		public String pageSize;
		public String suitType;
		public String suitValue;
		
	}

}
