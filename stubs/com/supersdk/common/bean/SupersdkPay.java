// Stand-in for the channel platform SDK's order bean; the SDK is not rebuilt here.
package com.supersdk.common.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Setters fill an ordered map keyed by field name, so toString lists fields in the order first
 * set; only the game order number is read back.
 */
public class SupersdkPay {

	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	public void setCount(int value) { fields.put("count", value); }
	public void setGame_order_sn(String value) { fields.put("game_order_sn", value); }
	public void setGood_id(String value) { fields.put("good_id", value); }
	public void setGood_name(String value) { fields.put("good_name", value); }
	public void setMoney(int value) { fields.put("money", value); }
	public void setPay_time(String value) { fields.put("pay_time", value); }
	public void setRemark(String value) { fields.put("remark", value); }
	public void setRole_id(String value) { fields.put("role_id", value); }
	public void setRole_name(String value) { fields.put("role_name", value); }
	public void setRole_level(String value) { fields.put("role_level", value); }
	public void setService_id(String value) { fields.put("service_id", value); }
	public void setService_name(String value) { fields.put("service_name", value); }

	public String getGame_order_sn() {
		return (String) fields.get("game_order_sn");
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
