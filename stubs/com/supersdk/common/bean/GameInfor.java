// Stand-in for the channel platform SDK's role-data bean; the SDK is not rebuilt here.
package com.supersdk.common.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each setter stores its value in an ordered map under the field's name, and toString prints that
 * map; only the server id can be read back.
 */
public class GameInfor {

	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public void setRole_type(String value) { fields.put("role_type", value); }
	public void setService_name(String value) { fields.put("service_name", value); }
	public void setService_id(String value) { fields.put("service_id", value); }
	public void setRole_id(String value) { fields.put("role_id", value); }
	public void setRole_name(String value) { fields.put("role_name", value); }
	public void setRole_level(String value) { fields.put("role_level", value); }
	public void setDescribe(String value) { fields.put("describe", value); }
	public void setPower_value(String value) { fields.put("power_value", value); }
	public void setMoney(String value) { fields.put("money", value); }
	public void setExperience(String value) { fields.put("experience", value); }
	public void setVip(String value) { fields.put("vip", value); }
	public void setPartyName(String value) { fields.put("partyName", value); }
	public void setRole_time(String value) { fields.put("role_time", value); }

	public String getService_id() {
		return fields.get("service_id");
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
