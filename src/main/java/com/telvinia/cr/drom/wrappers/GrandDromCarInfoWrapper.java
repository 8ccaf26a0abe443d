/*
 * Receives dromCarInfo events from the EventBus and forwards them to the GrandDrom set on the
 * public grandDrom field. The constructor registers the new object with the bus and stores it in
 * the static instance field. Both handlers do nothing while grandDrom is null. showAd packs the
 * car attributes into a CarAdInfo and passes its toPts() result to onShowAd along with the ad's
 * type, text, position and top flag.
 */
package com.telvinia.cr.drom.wrappers;

import com.telvinia.cr.drom.GrandDrom;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import oj.CarAdInfo;

@RpcNamespace(namespace = "dromCarInfo")
public class GrandDromCarInfoWrapper {
    public static GrandDromCarInfoWrapper instance = null;

    public GrandDrom grandDrom;

    public GrandDromCarInfoWrapper() {
        // A wrapper constructed later replaces any earlier one in instance.
        instance = this;
        EventBus.getInstance().register(this);
    }

    @Subscribe
    public void showAd(int type,
		  String title,
		  String description,
		  int x,
		  int y,
		  boolean top,
		  String carName,
		  String carTexture,
		  int carPrice,
		  int mileage,
		  int year,
		  int engineVolume,
		  int power,
		  int fuelType,
		  int gearbox,
		  int bodyType,
		  int driveType,
		  int color,
		  int ownerCount,
		  int region,
		  int condition,
		  int rating,
		  int views,
		  boolean premium
    ) {
        if (grandDrom == null) {
            return;
        }

        CarAdInfo carAdInfo = new CarAdInfo(0);
        carAdInfo.carName = carName;
        carAdInfo.carTexture = carTexture;
        carAdInfo.carPrice = carPrice;
        carAdInfo.mileage = mileage;
        carAdInfo.year = year;
        carAdInfo.engineVolume = engineVolume;
        carAdInfo.power = power;
        carAdInfo.fuelType = fuelType;
        carAdInfo.gearbox = gearbox;
        carAdInfo.bodyType = bodyType;
        carAdInfo.driveType = driveType;
        carAdInfo.color = color;
        carAdInfo.ownerCount = ownerCount;
        carAdInfo.region = region;
        carAdInfo.condition = condition;
        carAdInfo.rating = rating;
        carAdInfo.views = views;
        carAdInfo.premium = premium;

        // type, title, description, x, y and top are passed through unchanged; only the car fields
        // go through CarAdInfo.
        grandDrom.onShowAd(type, title, description, x, y, top, carAdInfo.toPts());
    }

    @Subscribe
    public void startPreview() {
        if (grandDrom == null) {
            return;
        }

        grandDrom.onStartPreview();
    }
}
