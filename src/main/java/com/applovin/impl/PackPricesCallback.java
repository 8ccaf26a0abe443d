package com.applovin.impl;

import java.util.List;
import java.util.function.Consumer;

import donate.DonatePacksAdapter;
import productrequests.ProductsRequest;

/** The store's prices for the donate packs shown by the adapter: each pack's price by its code. */
public final class PackPricesCallback implements Consumer<List<ProductsRequest.Product>> {
    public final DonatePacksAdapter adapter;
    public final List<?> packs;

    public PackPricesCallback(DonatePacksAdapter adapter, List<?> packs) {
        this.adapter = adapter;
        this.packs = packs;
    }

    @Override
    public void accept(List<ProductsRequest.Product> products) {
        for (ProductsRequest.Product product : products) {
            adapter.itemMap.put(product.productId, product.priceLabel);
        }
        adapter.notifyDataSetChanged();
    }
}
