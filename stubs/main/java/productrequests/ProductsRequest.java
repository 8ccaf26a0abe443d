/*
 * Stand-in for the RuStore billing SDK's products request (the store's product descriptions; the
 * RuStore app is not on this device): asks the client's repository for the products of the ids.
 */
package productrequests;

import java.util.List;
import java.util.concurrent.Callable;

public final class ProductsRequest implements Callable<List<ProductsRequest.Product>> {
    /** A product of the store: its id and its price as the store shows it. */
    public static final class Product {
        public final String productId;
        public final String priceLabel;

        public Product(String productId, String priceLabel) {
            this.productId = productId;
            this.priceLabel = priceLabel;
        }
    }

    /** The store's products by id. */
    public interface Repository {
        List<Product> getProducts(List<String> productIds);
    }

    public final Repository repository;
    public final List<String> productIds;
    public final Object options;

    public ProductsRequest(Repository repository, List<String> productIds, Object options) {
        this.repository = repository;
        this.productIds = productIds;
        this.options = options;
    }

    @Override
    public List<Product> call() {
        return repository.getProducts(productIds);
    }
}
