/*
 * Parameters for a purchases query, carrying only the product type; obtained through newBuilder,
 * setProductType and build.
 */
package billing;

public final class QueryPurchasesParams {
    private final String productType;

    QueryPurchasesParams(QueryPurchasesParamsBuilder queryPurchasesParamsBuilder, PurchaseParamsInternal purchaseParamsInternal) {
        // Copied from the builder at construction, so a builder reused afterwards does not alter
        // parameters already built.
        this.productType = QueryPurchasesParamsBuilder.getProductType(queryPurchasesParamsBuilder);
    }

    public static QueryPurchasesParamsBuilder newBuilder() {
        return new QueryPurchasesParamsBuilder(null);
    }

    public final String getProductType() {
        return this.productType;
    }

    public static class QueryPurchasesParamsBuilder {
        private String productType;

        QueryPurchasesParamsBuilder(PurchaseParamsInternal purchaseParamsInternal) {
        }

        static String getProductType(QueryPurchasesParamsBuilder queryPurchasesParamsBuilder) {
            return queryPurchasesParamsBuilder.productType;
        }

        public QueryPurchasesParamsBuilder setProductType(String str) {
            this.productType = str;
            return this;
        }

        public QueryPurchasesParams build() {
            // Only a null type is rejected; an empty string passes and is stored as given.
            if (this.productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new QueryPurchasesParams(this, null);
        }
    }
}
