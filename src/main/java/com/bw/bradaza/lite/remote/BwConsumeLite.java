/*
 * Sends a consume (purchase) request with a generated consume id, then stores the reply's code,
 * message and balance for later reading.
 */
package com.bw.bradaza.lite.remote;

import com.bw.bradaza.lite.model.BuyReq;
import com.bw.bradaza.lite.model.BuyResp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;

public class BwConsumeLite extends BaseLite {
	private static final String uri = "/json_consume.do";
    String balance;

	public int consume(String gameId, String channelId, String userId,int consumeValueInCent, String gameServerZone, String extraData, Map<String, String> payInfo )throws Exception {
		BuyReq req = new BuyReq();
		req.setGameId(gameId);
		req.setChannelId(channelId);
		req.setUserId(userId);
		// Integer division: 1200 cents is sent as "12".
		req.setConsumeValue(String.valueOf(consumeValueInCent/100));
		req.setGameServerZone(gameServerZone);
		req.setExtraData(extraData);
		req.setPayInfo(payInfo);
		Date d = new Date();
		final String fmt = "yyyyMMddhhmmss";
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		// The id is the user id, then the time as yyyyMMddhhmmss, then a random number from 0 to
		// 999 that is not zero-padded.
		String s = userId + sdf.format(d);
		Random rand = new Random();
		int x = rand.nextInt(1000);
		s += x;
		req.setConsumeId(s);
		
		BuyResp resp = (BuyResp) doHttpPost(uri, req, BuyResp.class);
		mCode = resp.getCode();
		mMsg = resp.getMsg();
		balance = resp.getBalance();
		return this.getCodeBase();
	}
	
	public int getBalanceInCent(){
		int   balanceIncent = -1;
		if(balance != null && balance.length() > 0){
			// A balance of "12" gives 1200. If no balance was set, the result is -1.
			balanceIncent = Integer.valueOf(balance) * 100;
		}
		return  balanceIncent;
	}

}
