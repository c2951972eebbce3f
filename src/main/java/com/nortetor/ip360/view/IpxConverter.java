package com.nortetor.ip360.view;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Converts a price in yuan to IPX tokens. The ratio is what one IPX is worth in yuan, so 10 yuan
 * at a ratio of "0.5" is 20 IPX. The result keeps at most two decimals, without trailing zeros.
 */
public final class IpxConverter {

    private IpxConverter() {
    }

    public static String toIpx(String money, String ratio) {
        BigDecimal ipx = new BigDecimal(money).divide(new BigDecimal(ratio), 2, RoundingMode.HALF_UP);
        return ipx.stripTrailingZeros().toPlainString();
    }
}
