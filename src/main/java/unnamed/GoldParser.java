package unnamed;

import java.math.BigDecimal;

/** Turns a stored gold amount into the text shown: the plain number, "0" when it is not one. */
public class GoldParser {

    public static String parse(String gold) {
        if (gold == null) return "0";
        try {
            return new BigDecimal(gold.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }
}
