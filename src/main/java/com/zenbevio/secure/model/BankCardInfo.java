package com.zenbevio.secure.model;

/**
 * A bank card of the payer. cardType "1" is a credit card; status "0" marks the default card,
 * "1" another usable card, anything else a card that can't be used.
 */
public class BankCardInfo
{
  public String cardId;
  public String cardNo;
  public String cardType;
  public String bankName;
  public String status;

  public BankCardInfo(String cardId, String cardNo, String cardType, String bankName, String status)
  {
    this.cardId = cardId;
    this.cardNo = cardNo;
    this.cardType = cardType;
    this.bankName = bankName;
    this.status = status;
  }
}
