/*
 * Immutable recipient details for an order: three Strings fixed at construction, with the phone
 * number and address kept as text and given no validation or formatting.
 */
package com.jalvonex.apps.valnodex.order.orderdetail.model;

public class ReceiverModel {
    private final String receiverName; //收件人名称
    private final String phoneNumber; //收件人电话
    private final String receiverAddress; //收件人地址

    public ReceiverModel(String receiverName, String phoneNumber, String receiverAddress) {
        this.receiverName = receiverName;
        this.phoneNumber = phoneNumber;
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }
}
