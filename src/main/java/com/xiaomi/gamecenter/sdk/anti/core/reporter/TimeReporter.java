/*
 * Sends one anti-addiction time report and turns the reply into a new ReportResult. The request is
 * a protobuf built from the previous result's server timestamp, the elapsed delta, the package
 * name and the user, device and developer-config objects. It is sent as a packet under a fixed
 * command through a shared client, which hands back the reply packet. With no user nothing is sent
 * and null is returned; a missing reply, one of three listed business codes or an unparseable body
 * also returns null.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.wali.basetool.log.Logger;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.anti.a.a_2;
import com.xiaomi.gamecenter.sdk.anti.a.b;
import com.xiaomi.gamecenter.sdk.anti.a.c;
import com.xiaomi.gamecenter.sdk.anti.core.proto.AntiAddiction;
import com.xiaomi.gamecenter.sdk.utils.Client;

public class TimeReporter {

	private static final String TAG = "MiAntiSDK";

	public static ReportResult report(Context context, ReportResult reportResult,
									  c user, a_2 device,
									  b dev, String packageName, long deltaTime) {
		AntiAddiction.TimeReportReq.Builder reqBuilder = AntiAddiction.TimeReportReq.newBuilder();
		// A first report, with no earlier result, sends 0 as the server timestamp.
		reqBuilder.setServerTimeStamp(reportResult == null ? 0 : reportResult.d());
		reqBuilder.setDeltaTime(deltaTime);
		reqBuilder.setPackageName(packageName);

		ReportResult ret = null;

		if (user != null) {
			long fuid = 0L;
			try {
				// Long.parseLong also throws NumberFormatException on null, so fuid stays 0 and
				// that 0 is still stored in the result below.
				fuid = Long.parseLong(user.a());
				reqBuilder.setFuid(fuid);

				if (!TextUtils.isEmpty(user.c())) {
					reqBuilder.setOpenSession(user.c());
				}
				if (!TextUtils.isEmpty(user.b())) {
					reqBuilder.setOpenId(user.b());
				}
				reqBuilder.setVisitor(user.d() ? 1 : 0);
			} catch (NumberFormatException e) {
				// a non-numeric fuid leaves the user fields unset
			}

			// Device and developer fields are filled only inside the user branch, because nothing
			// is sent without a user.
			if (device != null) {
				if (!TextUtils.isEmpty(device.a())) {
					reqBuilder.setImei(device.a());
				}
				if (!TextUtils.isEmpty(device.b())) {
					reqBuilder.setImsi(device.b());
				}
				if (!TextUtils.isEmpty(device.c())) {
					reqBuilder.setOaid(device.c());
				}
				reqBuilder.setDeviceNo(device.d());
				reqBuilder.setUa(device.e());
			}

			if (dev != null) {
				if (!TextUtils.isEmpty(dev.b())) {
					reqBuilder.setDevAppId(dev.b());
				}
				reqBuilder.setIsForceRealName(dev.e());

				String channel = Client.getChannel(context);
				if (!TextUtils.isEmpty(channel)) {
					reqBuilder.setChannel(channel);
				}
				reqBuilder.setIsSingleSdk(dev.a());
			}
			reqBuilder.setSdkVersion(com.xiaomi.gamecenter.sdk.anti.core.f.a().j());
			reqBuilder.setClientTimeStamp(System.currentTimeMillis());

			Logger.debug(TAG, reqBuilder.toString());

			PacketData request = new PacketData();
			request.setCommand("migc.anti.addiction.timereport");
			request.setData(reqBuilder.build().toByteArray());
			PacketData data = com.xiaomi.hy.dj.d.c.a().a(request);
			AntiAddiction.TimeReportRsp rsp = null;
			if (data != null) {
				// These three codes end the report with null before the body is read; any other
				// code, other errors included, has its body parsed.
				switch (data.getBusiCode()) {
					case 515:
					case 519:
					case 520:
						Logger.error("anti report return " + data.getBusiCode());
						return null;
					default:
						try {
							rsp = AntiAddiction.TimeReportRsp.parseFrom(data.getData());
						} catch (InvalidProtocolBufferException e) {
							Logger.error("parse TimeReportRsp error");
							rsp = null;
						}
				}
			}
			if (rsp == null) {
				Logger.error(TAG, "internet report return null");
				return null;
			} else {
				Logger.info(TAG, "ret " + rsp.toString());
				ret = new ReportResult(packageName);
				ret.f(fuid);
				ret.a(false);
				ret.a(rsp.getRetCode());
				ret.b(rsp.getLimitType());
				// A monotonic clock read in milliseconds, so 5,000,000,000 ns gives 5000; it does
				// not move when the wall clock is changed.
				ret.d(System.nanoTime() / 1000000);
				ret.a(rsp.getLeftMillis());
				ret.c(rsp.getServerTimeStamp());
				ret.e(rsp.getTotalMillis());
				ret.b(rsp.getTotalMillis() - ret.b());
			}
		}
		return ret;
	}

}
