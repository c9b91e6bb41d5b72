package app.util;

import java.math.BigDecimal;

/**
 * 价格格式化: at most two decimals, trailing zeros dropped (12.50 gives "12.5", 12.00 gives "12").
 */
public class PriceFormatter {

    public static String format(double price) {
        BigDecimal value = new BigDecimal(String.valueOf(price)).setScale(2, BigDecimal.ROUND_HALF_UP);
        return value.stripTrailingZeros().toPlainString();
    }
}
