/*
 * Lazily created singleton that maps a payment channel name to a PaymentProcessor. Each call to
 * createPayProcessor builds a new processor instance, so no state is shared between purchases
 * through this class.
 */
package com.alvivia.legionmania.payments;

import com.alvivia.legionmania.payments.alipay.AlipayProcessor;

public class PaymentManager
{
    private static PaymentManager instance = null;

    public static PaymentManager getInstance()
    {
        // The check is not synchronized, so concurrent first calls from two threads could each
        // create an instance.
        if (instance == null)
        {
            instance = new PaymentManager();
        }
        return instance;
    }

    public PaymentProcessor createPayProcessor(String payChannel)
    {
        PaymentProcessor pay = null;

        // A null or empty channel returns null, as does any name not matched below, so callers
        // must check the result for null.
        if (payChannel == null || payChannel.equals("")) return pay;

        // The match is exact and case-sensitive: "Alipay" falls through and returns null.
        if (payChannel.equals("alipay"))
        {
            pay = new AlipayProcessor();
        }
        else if (payChannel.equals("mokredit"))
        {
            pay = new Mo9PayProcessor();
        }
        else if (payChannel.equals("yjpay"))
        {
            pay = new YjPayProcessor();
        }
        else if (payChannel.equals("ndpay"))
        {
            pay = new NdPayProcessor();
        }
        else if(payChannel.equals("gamecombpay")){
            pay = new BradaZaPayProcessor();
        }
        else if(payChannel.equals("sevengapay")){
            pay = new SevengaPayProcessor();
        }

        else if(payChannel.equals("megajoypay")){
            pay = new MiderioPayProcessor();
        }

        return pay;
    }
}
