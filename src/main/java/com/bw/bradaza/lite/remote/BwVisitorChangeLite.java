/*
 * Updates a visitor account with a user id, password and e-mail. The visitor is found by the same
 * id that BwVisitorLoginLite sends.
 */
package com.bw.bradaza.lite.remote;

import com.bw.bradaza.lite.model.VisitorReq;
import com.bw.bradaza.lite.model.VisitorResp;
import com.bw.bradaza.lite.util.SDKHelper;

public class BwVisitorChangeLite extends  BaseLite {
	
	private static final String uri = "/json_unregister_updateinfo.do";

	public int change(String userId, String password, String eMail, String gameId) {


		VisitorReq req = new VisitorReq();

		String uaid = SDKHelper.getCombinedId();
		// A null e-mail is sent as an empty string.
		if(eMail == null){
			eMail	=	"";
		}
		
		req.setVisitorId("gc_" + gameId + "_" + uaid);
		req.setUserId(userId);
		req.setPassword(password);
		req.setMail(eMail);
		
		
		VisitorResp resp =	(VisitorResp)doHttpPost(uri, req, VisitorResp.class);
		return resp.getCode();
	}
}
