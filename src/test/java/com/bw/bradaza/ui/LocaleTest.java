/*
 * Checks that setLocale picks both the SDK's texts and the Accept-Language header sent with dialog
 * page loads, and that outside test mode the server id picks the SDK web host.
 */
package com.bw.bradaza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;

import com.bw.bradaza.account.GcAccount;
import com.bw.bradaza.googleplay.BradaZaSDK;
import com.bw.bradaza.lite.GcSdkLite;

import org.junit.After;
import org.junit.Test;

public class LocaleTest extends DialogTestBase {
	@After
	public void defaultLocale() {
		BradaZaSDK.getInstance().setLocale(0, null);
	}

	static void assertTexts(String task, String loginFailed) {
		assertEquals(task, GcSdkLite.getInstance().getTaskText());
		assertEquals(loginFailed, GcAccount.getInstance().getText(GcAccount.LITETEXT[0]));
	}

	@Test
	public void languageGoesWithDialogLoadsAndPicksTheTexts() {
		// Without a language, only the server's texts apply and no header is sent. A language
		// given later takes over the texts and is sent as the header, also on a link loaded inside
		// an open dialog.
		BradaZaSDK.getInstance().setLocale(GcAccount.SERVER_TAIWAN, null);
		assertTexts("處理中,請稍候...", "登陸失敗。");
		GcAccount.getInstance().startQuickRegister(app);
		assertNull(web().getLastAdditionalHttpHeaders());

		BradaZaSDK.getInstance().setLocale(GcAccount.SERVER_TAIWAN, "en-us");
		assertTexts("Loading...", "Login failed.");
		GcAccount.getInstance().startQuickRegister(app);
		assertEquals("en-us", web().getLastAdditionalHttpHeaders().get("Accept-Language"));

		BradaZaSDK.getInstance().setLocale(GcAccount.SERVER_OVERSEA, "zh-cn");
		assertTexts("处理中,请稍候...", "登陆失败。");
		web().getWebViewClient().shouldOverrideUrlLoading(dialog().webView, "http://127.0.0.1/sdk-web/next.htm");
		assertEquals("zh-cn", web().getLastAdditionalHttpHeaders().get("Accept-Language"));

		// A language with no texts of its own, here fr, falls back to the English texts but is
		// still sent as given.
		BradaZaSDK.getInstance().setLocale(GcAccount.SERVER_NORTH_AMERICA, "fr");
		assertTexts("Loading...", "Login failed.");
		dialog().dismiss();
		GcAccount.getInstance().startQuickRegister(app);
		assertEquals("fr", web().getLastAdditionalHttpHeaders().get("Accept-Language"));
	}

	@Test
	public void outsideTestModeTheServerIdPicksTheHost() {
		// The false last argument leaves test mode; ids 0 and 4 expect the same host.
		GcAccount.getInstance().init(app, new Handler(), "1001", "2001", 1, false);
		String[] hosts = { "http://sdk.vendor.example/sdk-web", "http://en.sdk.vendor.example/sdk-web",
				"http://us.sdk.vendor.example/sdk-web", "http://tw.sdk.vendor.example/sdk-web",
				"http://sdk.vendor.example/sdk-web" };
		for (int serverId = 0; serverId < hosts.length; serverId++) {
			BradaZaSDK.getInstance().setLocale(serverId, "en-us");
			assertEquals(hosts[serverId], new BradaZaInterface("1001", "2001").getSdkServerUrl());
		}
	}
}
