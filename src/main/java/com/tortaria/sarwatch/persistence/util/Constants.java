/*
 * Holds ASU level bounds 0 to 31 and a separate undefined marker 99.
 */
package com.tortaria.sarwatch.persistence.util;

public class Constants {
    public static final int MAX_ASU_LEVEL = 31;
    public static final int MIN_ASU_LEVEL = 0;
    public static final int UNDEFINED_ASU_LEVEL = 99;
}
