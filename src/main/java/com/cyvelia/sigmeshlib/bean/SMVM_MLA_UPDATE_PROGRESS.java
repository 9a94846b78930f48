/*
 * Carries a light's OTA progress byte and version string; having no constructor, it leaves opCode
 * as Raw sets it.
 */
package com.cyvelia.sigmeshlib.bean;

//mla 灯的OTA进度反馈
public class SMVM_MLA_UPDATE_PROGRESS extends Raw{
	public byte progress; //升级进度
	public String ver;//灯信息版本

	@Override
	public String toString() {
		return "SMVM_MLA_UPDATE_PROGRESS{" +
				"srcAddress="+srcAddress +
				", opCode="+opCode +
				", progress=" + progress +
				", ver='" + ver + '\'' +
				'}';
	}
}
