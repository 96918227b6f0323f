package com.zenviLio.Model;

/**
 * One outward row of the GetOutward answer.
 */
public class GetItemModel {

    private String OutwardDetailId, OutwardId, ItemName, StoreName, Qty, OutwardType, OutwardDate;

    public void setOutwardDetailId(String outwardDetailId) {
        OutwardDetailId = outwardDetailId;
    }

    public String getOutwardId() {
        return OutwardId;
    }

    public void setOutwardId(String outwardId) {
        OutwardId = outwardId;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getOutwardType() {
        return OutwardType;
    }

    public void setOutwardType(String outwardType) {
        OutwardType = outwardType;
    }

    public String getOutwardDate() {
        return OutwardDate;
    }

    public void setOutwardDate(String outwardDate) {
        OutwardDate = outwardDate;
    }
}
