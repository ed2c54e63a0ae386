package com.zenbevio.secure.model;

/**
 * An order to pay and the pay params it is paid with; either may be null.
 */
public class PayInfo
{
  private final OrderInfo orderInfo;
  private final PayParams payParams;

  public PayInfo(OrderInfo orderInfo, PayParams payParams)
  {
    this.orderInfo = orderInfo;
    this.payParams = payParams;
  }

  public PayParams getPayParams()
  {
    return this.payParams;
  }

  public OrderInfo getOrderInfo()
  {
    return this.orderInfo;
  }

  public static class OrderInfo
  {
    public String amount;
    public String goodsName;

    public OrderInfo(String amount, String goodsName)
    {
      this.amount = amount;
      this.goodsName = goodsName;
    }
  }
}
