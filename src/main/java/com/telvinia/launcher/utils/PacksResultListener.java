/*
 * Narrows the store's product list to the products of the given donate packs. Each pack becomes a
 * product code through ProductIdMapper(1). Only store products whose productId is among those
 * codes reach onProducts.
 */
package com.telvinia.launcher.utils;

import com.telvinia.cr.family.ProductIdMapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import productrequests.ProductsRequest;
import tasks.Task;

/** The store's products for the donate packs: those that are packs go on to be shown with the packs. */
public final class PacksResultListener implements Task.ResultListener<Object> {
    public final List<?> packs;
    public final Consumer<List<ProductsRequest.Product>> onProducts;

    public PacksResultListener(List<?> packs, Consumer<List<ProductsRequest.Product>> onProducts) {
        this.packs = packs;
        this.onProducts = onProducts;
    }

    @Override
    public void onResult(Object result) {
        // A set gives one lookup per store product, and duplicate pack codes count once.
        Set<String> codes = new HashSet<>();
        ProductIdMapper code = new ProductIdMapper(1);
        for (Object pack : packs) {
            codes.add(code.apply(pack));
        }
        List<ProductsRequest.Product> products = new ArrayList<>();
        // The result is cast to a list of products; unmatched products are dropped and the store's
        // order is kept.
        for (Object product : (List<?>) result) {
            ProductsRequest.Product p = (ProductsRequest.Product) product;
            if (codes.contains(p.productId)) {
                products.add(p);
            }
        }
        onProducts.accept(products);
    }
}
