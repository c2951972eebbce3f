package com.nortetor.ip360.modle;

/**
 * 提交证据时的一项：产品编码与证据主键值。
 */
public class ProductPKValueCode {

    private String productCode;
    private String pkValue;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPkValue() {
        return pkValue;
    }

    public void setPkValue(String pkValue) {
        this.pkValue = pkValue;
    }
}
