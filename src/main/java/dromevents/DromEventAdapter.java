package dromevents;

import java.util.List;

import model.OrderType;
import oj.Order;
import pts.PtsParams;

/**
 * What the drom's engine wrappers tell the drom screen: a page of ads, a page of the player's cars for sale,
 * an ad's card, the start of a car preview. Each does nothing here; the screen overrides what it shows.
 */
public class DromEventAdapter {
    public void onOrdersReceived(OrderType category, int currentPage, int totalPages, List<Order> orders) {
    }

    public void onForSaleOrdersReceived(int currentPage, int totalPages, int adPricePerDay, List<Order> orders) {
    }

    public void onShowAd(int adId, String ownerName, String carTexture, int carPrice, int adExpirationTime,
                         boolean isUserAd, PtsParams ptsParams) {
    }

    public void onStartPreview() {
    }
}
