/*
 * Holds two kinds of static data and no methods: int constants whose values are small positions,
 * and int arrays of attribute ids, so the only code that runs here is the class initializer that
 * builds the arrays when the class is first used. A caller reads a value as array[position],
 * taking one array and one position constant; the class itself keeps no link between a particular
 * constant and a particular array. Many constants share a value, and several arrays share values
 * or whole runs of values. All members are static, so every caller reads the same constants and
 * the same array objects.
 */
package app.attrs;

/**
 * Attribute id arrays and the positions of attributes within them.
 */
public final class AttributeIds {

    //<editor-fold desc="ids">
    public static final int indexA0 = 18;
    /**
     * Every field in this block is a static final int set from a literal, which makes it a
     * compile-time constant: the Java compiler copies the value into each class that reads it.
     * Changing a value here therefore has no effect on a reading class until that class is
     * compiled again.
     */
    public static final int indexA1 = 12;
    /**
     * Equal values are common across names: indexA3, indexB5, indexC2, indexD, indexJ1 and many
     * others all hold 0. Two constants being equal therefore says nothing about whether they
     * belong to the same array.
     */
    public static final int indexA3 = 0;
    public static final int indexA4 = 5;
    /**
     * The names ending in 6 form one unbroken count. It runs from indexa6 = 9 through indexz6 = 34
     * and carries on from indexA6 = 35 to indexT6 = 54. It then jumps to indexU6 = 57, so no name
     * in this series holds 55 or 56.
     */
    public static final int indexA6 = 35;
    /**
     * The names ending in 0 count up from indexi0 = 0 through indexz0 = 17 and carry on from
     * indexA0 = 18 to indexT0 = 37. After that, indexU0 = 39 skips 38. A separate short series
     * reuses low values: indexY0 and indexZ0 are 0 and 1, and indexa0 to indexe0 are 12 to 16,
     * which overlaps indexu0 to indexy0.
     */
    public static final int indexB0 = 19;
    public static final int indexB1 = 13;
    public static final int indexB3 = 1;
    public static final int indexB4 = 6;
    /**
     * The upper-case names ending in 5 count from indexB5 = 0 up to indexL5 = 10. Then indexM5 is
     * 12 and indexN5 is 14, so 11 and 13 are skipped. A second count starts again at indexR5 = 0
     * and runs to indexZ5 = 8, and indexP5 also holds 0.
     */
    public static final int indexB5 = 0;
    public static final int indexB6 = 36;
    public static final int indexC0 = 20;
    /**
     * The names ending in 1 count from indexo1 = 0 through indexz1 = 11 and continue from indexA1
     * = 12 to indexH1 = 19. Shorter restarts sit alongside this count: indexJ1 and indexK1 are 0
     * and 1, indexX1 and indexY1 are 0 and 1, indexa1 to indexe1 are 2 to 6, and indexk1 to
     * indexm1 are 0 to 2.
     */
    public static final int indexC1 = 14;
    /**
     * The upper-case names ending in 2 start at 0 with both indexC2 and indexE2. From indexF2 = 1
     * they count up to indexU2 = 16. Then indexV2 = 19 and indexW2 = 20 follow, so no name in this
     * run holds 17 or 18.
     */
    public static final int indexC2 = 0;
    /**
     * The upper-case names ending in 4 hold two separate counts. indexA4 to indexE4 are 5 to 9,
     * and indexJ4 to indexQ4 are 0 to 7. So indexO4 = 5 matches indexA4, and indexQ4 = 7 matches
     * indexC4.
     */
    public static final int indexC4 = 7;
    public static final int indexC5 = 1;
    public static final int indexC6 = 37;
    /**
     * The names with no digit form restarting runs: indexD to indexJ are 0 to 6, indexO to indexZ
     * are 0 to 11, indexl to indexs are 0 to 7, and indexv and indexw are 0 and 1.
     */
    public static final int indexD = 0;
    public static final int indexD0 = 21;
    public static final int indexD1 = 15;
    /**
     * The names ending in 3 come in short runs that each start at 0, such as indexG3 to indexI3
     * (0, 1, 2) and indexl3 to indexu3 (0 to 9). The run indexc3 to indexj3 starts at 1 and passes
     * from indexf3 = 4 to indexg3 = 6, so 5 is skipped.
     */
    public static final int indexD3 = 0;
    public static final int indexD4 = 8;
    public static final int indexD5 = 2;
    public static final int indexD6 = 38;
    public static final int indexE = 1;
    public static final int indexE0 = 22;
    public static final int indexE1 = 16;
    public static final int indexE2 = 0;
    public static final int indexE3 = 1;
    public static final int indexE4 = 9;
    public static final int indexE5 = 3;
    public static final int indexE6 = 39;
    public static final int indexF = 2;
    public static final int indexF0 = 23;
    public static final int indexF1 = 17;
    public static final int indexF2 = 1;
    public static final int indexF5 = 4;
    public static final int indexF6 = 40;
    public static final int indexG = 3;
    public static final int indexG0 = 24;
    public static final int indexG1 = 18;
    public static final int indexG2 = 2;
    public static final int indexG3 = 0;
    public static final int indexG5 = 5;
    public static final int indexG6 = 41;
    public static final int indexH = 4;
    public static final int indexH0 = 25;
    public static final int indexH1 = 19;
    public static final int indexH2 = 3;
    public static final int indexH3 = 1;
    public static final int indexH5 = 6;
    public static final int indexH6 = 42;
    public static final int indexI = 5;
    public static final int indexI0 = 26;
    public static final int indexI2 = 4;
    public static final int indexI3 = 2;
    public static final int indexI5 = 7;
    public static final int indexI6 = 43;
    public static final int indexJ = 6;
    public static final int indexJ0 = 27;
    public static final int indexJ1 = 0;
    public static final int indexJ2 = 5;
    public static final int indexJ4 = 0;
    public static final int indexJ5 = 8;
    public static final int indexJ6 = 44;
    public static final int indexK0 = 28;
    public static final int indexK1 = 1;
    public static final int indexK2 = 6;
    public static final int indexK3 = 0;
    public static final int indexK4 = 1;
    public static final int indexK5 = 9;
    public static final int indexK6 = 45;
    public static final int indexL0 = 29;
    public static final int indexL2 = 7;
    public static final int indexL3 = 1;
    public static final int indexL4 = 2;
    public static final int indexL5 = 10;
    public static final int indexL6 = 46;
    public static final int indexM0 = 30;
    public static final int indexM2 = 8;
    public static final int indexM3 = 2;
    public static final int indexM4 = 3;
    /**
     * This value breaks the step of one: indexL5 is 10, this one is 12, and indexN5 is 14.
     */
    public static final int indexM5 = 12;
    public static final int indexM6 = 47;
    public static final int indexN0 = 31;
    public static final int indexN2 = 9;
    public static final int indexN4 = 4;
    public static final int indexN5 = 14;
    public static final int indexN6 = 48;
    public static final int indexO = 0;
    public static final int indexO0 = 32;
    public static final int indexO2 = 10;
    public static final int indexO3 = 0;
    public static final int indexO4 = 5;
    public static final int indexO6 = 49;
    public static final int indexP = 1;
    public static final int indexP0 = 33;
    public static final int indexP2 = 11;
    public static final int indexP3 = 1;
    public static final int indexP4 = 6;
    public static final int indexP5 = 0;
    public static final int indexP6 = 50;
    public static final int indexQ = 2;
    public static final int indexQ0 = 34;
    public static final int indexQ2 = 12;
    public static final int indexQ4 = 7;
    public static final int indexQ6 = 51;
    public static final int indexR = 3;
    public static final int indexR0 = 35;
    public static final int indexR2 = 13;
    public static final int indexR3 = 0;
    public static final int indexR5 = 0;
    public static final int indexR6 = 52;
    public static final int indexS = 4;
    public static final int indexS0 = 36;
    public static final int indexS2 = 14;
    public static final int indexS3 = 1;
    public static final int indexS5 = 1;
    public static final int indexS6 = 53;
    public static final int indexT = 5;
    public static final int indexT0 = 37;
    public static final int indexT2 = 15;
    public static final int indexT3 = 2;
    public static final int indexT5 = 2;
    public static final int indexT6 = 54;
    public static final int indexU = 6;
    /**
     * This is 39, one past a gap: indexT0 holds 37, and no name in this series holds 38.
     */
    public static final int indexU0 = 39;
    public static final int indexU2 = 16;
    public static final int indexU5 = 3;
    /**
     * This is 57, after indexT6 = 54, so values 55 and 56 are absent from the 6 series.
     */
    public static final int indexU6 = 57;
    public static final int indexV = 7;
    public static final int indexV0 = 40;
    /**
     * This is 19, after indexU2 = 16, so 17 and 18 are absent from this run.
     */
    public static final int indexV2 = 19;
    public static final int indexV5 = 4;
    public static final int indexV6 = 58;
    public static final int indexW = 8;
    public static final int indexW0 = 41;
    public static final int indexW2 = 20;
    public static final int indexW5 = 5;
    public static final int indexW6 = 59;
    public static final int indexX = 9;
    public static final int indexX1 = 0;
    public static final int indexX5 = 6;
    public static final int indexX6 = 60;
    public static final int indexY = 10;
    public static final int indexY0 = 0;
    public static final int indexY1 = 1;
    public static final int indexY2 = 0;
    public static final int indexY5 = 7;
    public static final int indexY6 = 61;
    public static final int indexZ = 11;
    public static final int indexZ0 = 1;
    public static final int indexZ2 = 1;
    public static final int indexZ5 = 8;
    public static final int indexZ6 = 62;
    /**
     * This holds 12, the same value as indexu0 and indexA1.
     */
    public static final int indexa0 = 12;
    public static final int indexa1 = 2;
    public static final int indexa3 = 2;
    /**
     * The lower-case names ending in 5 form one unbroken count, indexa5 = 0 through indexz5 = 25.
     */
    public static final int indexa5 = 0;
    public static final int indexa6 = 9;
    /**
     * indexa7 = 63 and indexb7 = 64 are the largest values in the class. Reading an array at 64
     * needs at least 65 entries, and among the arrays below only attrIdsBUp (127), attrIdsQ1
     * (112), attrIdsN1Up (110), attrIdsO1 (91), attrIdsu2 (68) and attrIdsQ5 (65) are that long.
     * Any shorter array throws ArrayIndexOutOfBoundsException at that position.
     */
    public static final int indexa7 = 63;
    public static final int indexb0 = 13;
    public static final int indexb1 = 3;
    public static final int indexb2 = 0;
    public static final int indexb5 = 1;
    public static final int indexb6 = 10;
    public static final int indexb7 = 64;
    public static final int indexc0 = 14;
    public static final int indexc1 = 4;
    public static final int indexc3 = 1;
    public static final int indexc5 = 2;
    public static final int indexc6 = 11;
    public static final int indexd0 = 15;
    public static final int indexd1 = 5;
    public static final int indexd2 = 1;
    public static final int indexd3 = 2;
    public static final int indexd5 = 3;
    public static final int indexd6 = 12;
    /**
     * indexd7, indexe7 and indexf7 restart at 0, 1 and 2, separate from indexa7 and indexb7.
     */
    public static final int indexd7 = 0;
    public static final int indexe0 = 16;
    public static final int indexe1 = 6;
    public static final int indexe2 = 2;
    public static final int indexe3 = 3;
    public static final int indexe5 = 4;
    public static final int indexe6 = 13;
    public static final int indexe7 = 1;
    public static final int indexf3 = 4;
    public static final int indexf5 = 5;
    public static final int indexf6 = 14;
    public static final int indexf7 = 2;
    public static final int indexg3 = 6;
    public static final int indexg5 = 6;
    public static final int indexg6 = 15;
    public static final int indexh1 = 0;
    public static final int indexh3 = 7;
    public static final int indexh5 = 7;
    public static final int indexh6 = 16;
    public static final int indexi0 = 0;
    public static final int indexi1 = 1;
    public static final int indexi2 = 0;
    public static final int indexi3 = 8;
    public static final int indexi5 = 8;
    public static final int indexi6 = 17;
    public static final int indexj0 = 1;
    public static final int indexj2 = 1;
    public static final int indexj3 = 9;
    public static final int indexj5 = 9;
    public static final int indexj6 = 18;
    public static final int indexk0 = 2;
    public static final int indexk1 = 0;
    public static final int indexk2 = 2;
    public static final int indexk5 = 10;
    public static final int indexk6 = 19;
    /**
     * This starts the indexl to indexs run, values 0 to 7.
     */
    public static final int indexl = 0;
    public static final int indexl0 = 3;
    public static final int indexl1 = 1;
    public static final int indexl3 = 0;
    public static final int indexl5 = 11;
    public static final int indexl6 = 20;
    public static final int indexm = 1;
    public static final int indexm0 = 4;
    public static final int indexm1 = 2;
    public static final int indexm3 = 1;
    public static final int indexm4 = 0;
    public static final int indexm5 = 12;
    public static final int indexm6 = 21;
    public static final int indexn = 2;
    public static final int indexn0 = 5;
    public static final int indexn3 = 2;
    public static final int indexn5 = 13;
    public static final int indexn6 = 22;
    public static final int indexo = 3;
    public static final int indexo0 = 6;
    public static final int indexo1 = 0;
    public static final int indexo3 = 3;
    public static final int indexo5 = 14;
    public static final int indexo6 = 23;
    public static final int indexp = 4;
    public static final int indexp0 = 7;
    public static final int indexp1 = 1;
    public static final int indexp3 = 4;
    public static final int indexp5 = 15;
    public static final int indexp6 = 24;
    public static final int indexq = 5;
    public static final int indexq0 = 8;
    public static final int indexq1 = 2;
    public static final int indexq3 = 5;
    public static final int indexq5 = 16;
    public static final int indexq6 = 25;
    public static final int indexr = 6;
    public static final int indexr0 = 9;
    public static final int indexr1 = 3;
    public static final int indexr3 = 6;
    public static final int indexr5 = 17;
    public static final int indexr6 = 26;
    public static final int indexs = 7;
    public static final int indexs0 = 10;
    public static final int indexs1 = 4;
    public static final int indexs3 = 7;
    public static final int indexs4 = 0;
    public static final int indexs5 = 18;
    public static final int indexs6 = 27;
    public static final int indext0 = 11;
    public static final int indext1 = 5;
    public static final int indext3 = 8;
    public static final int indext5 = 19;
    public static final int indext6 = 28;
    public static final int indexu0 = 12;
    public static final int indexu1 = 6;
    public static final int indexu3 = 9;
    public static final int indexu5 = 20;
    public static final int indexu6 = 29;
    public static final int indexv = 0;
    public static final int indexv0 = 13;
    public static final int indexv1 = 7;
    public static final int indexv4 = 0;
    public static final int indexv5 = 21;
    public static final int indexv6 = 30;
    public static final int indexw = 1;
    public static final int indexw0 = 14;
    public static final int indexw1 = 8;
    public static final int indexw4 = 1;
    public static final int indexw5 = 22;
    public static final int indexw6 = 31;
    public static final int indexx0 = 15;
    public static final int indexx1 = 9;
    public static final int indexx3 = 0;
    public static final int indexx4 = 2;
    public static final int indexx5 = 23;
    public static final int indexx6 = 32;
    public static final int indexy0 = 16;
    public static final int indexy1 = 10;
    public static final int indexy3 = 1;
    public static final int indexy4 = 3;
    public static final int indexy5 = 24;
    public static final int indexy6 = 33;
    public static final int indexz0 = 17;
    public static final int indexz1 = 11;
    public static final int indexz4 = 4;
    public static final int indexz5 = 25;
    /**
     * This ends the lower-case 6 series at 34; indexA6 continues it at 35.
     */
    public static final int indexz6 = 34;
    //</editor-fold>

    //<editor-fold desc="attributeIds">

    public static final int[] attrIdsA = {
        2130968643,
        2130968650,
        2130968651,
        2130969055,
        2130969056,
        2130969057,
        2130969058,
        2130969059,
        2130969060,
        2130969100,
        2130969120,
        2130969121,
        2130969145,
        2130969243,
        2130969250,
        2130969289,
        2130969290,
        2130969294,
        2130969315,
        2130969339,
        2130969465,
        2130969570,
        2130969653,
        2130969660,
        2130969661,
        2130969837,
        2130969841,
        2130969937,
        2130969949
    };

    /**
     * This array holds one value, so only position 0 is valid. The same value is also the first
     * entry of attrIdsS1 and attrIdsw2, but those are separate array objects. The final modifier
     * fixes only the reference: any code that writes an element of this array changes it for every
     * other reader.
     */
    public static final int[] attrIdsB ={
        16842931
    };

    /**
     * This array's single value 16843071 is also the first entry of attrIdsG0 and appears in
     * attrIdsN1Up, attrIdsO1, attrIdsQ1, attrIdsQ5 and attrIdsh7.
     */
    public static final int[] attrIdsC ={
        16843071
    };

    /**
     * This array has length 0 but is not null. A loop over it runs zero times, and reading any
     * position, including 0, throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsD = {
    };

    /**
     * Five of these six values also occur in attrIdsA; 2130969017 is the one that does not. Shared
     * values sit at different positions in the two arrays: for example, 2130969243 is at index 3
     * here but at index 13 in attrIdsA. A position constant therefore only makes sense with the
     * array it was counted against.
     */
    public static final int[] attrIdsE = {
        2130968643,
        2130968650,
        2130969017,
        2130969243,
        2130969841,
        2130969949
    };

    public static final int[] attrIdsF = {
        2130969168,
        2130969324
    };

    /**
     * The modifier order "final static" means the same as "static final". The array lists its one
     * eight-digit value first and then seven ten-digit values in ascending order, from 2130968952
     * to 2130969746.
     */
    public final static int[] attrIdsG = {
        16842994,
        2130968952,
        2130968953,
        2130969454,
        2130969455,
        2130969559,
        2130969734,
        2130969746
    };

    /**
     * This array holds exactly the same six values, in the same order, as attrIdsT4Up. They are
     * two distinct array objects, so a write into one leaves the other unchanged.
     */
    public static final int[] attrIdsH = {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };

    /**
     * The first value, 16842960, is also the first entry of attrIdsS4, attrIdsj7 and attrIdso7.
     * The second value, 16843161, starts attrIdsJ.
     */
    public static final int[] attrIdsI = {
        16842960,
        16843161
    };

    /**
     * The first value, 16843161, is also the only entry of attrIdsU4Up. The other three values are
     * consecutive, from 16843849 to 16843851.
     */
    public static final int[] attrIdsJ = {
        16843161,
        16843849,
        16843850,
        16843851
    };

    /**
     * Three eight-digit values come first, then five ten-digit values, all in ascending order. The
     * value 2130969145 at index 3 also appears in attrIdsA, attrIdsLUp, attrIdsV1, attrIdsZ1,
     * attrIdsD2, attrIdsd4, attrIdsf4 and attrIdsI4Up.
     */
    public static final int[] attrIdsK = {
        16842964,
        16843919,
        16844096,
        2130969145,
        2130969169,
        2130969443,
        2130969444,
        2130969831
    };

    /**
     * These values are not a plain run: 2130969827 is absent, so index 2 holds 2130969828 and
     * index 3 holds 2130969829.
     */
    public static final int[] attrIdsT = {
        2130969825,
        2130969826,
        2130969828,
        2130969829
    };

    public static final int[] attrIdsU = {
        2130969438,
        2130969439
    };

    /**
     * This array has the same shape as attrIdsY below: one eight-digit value at index 0, followed
     * by three ten-digit values.
     */
    public static final int[] attrIdsX = {
        16843033,
        2130969760,
        2130969935,
        2130969936
    };

    public static final int[] attrIdsY = {
        16843074,
        2130969929,
        2130969930,
        2130969931
    };

    /**
     * All seven values are eight-digit, ascending. The first, 16842804, also leads attrIdsAUp,
     * attrIdsH0, attrIdsJ3, attrIdsc7 and attrIdsh7.
     */
    public static final int[] attrIdsZ = {
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667
    };

    /**
     * This array has 21 ascending entries. Because 2130969133 is absent between 2130969132 and
     * 2130969134, the value 2130969134 sits at index 10. Its last four values (2130969217,
     * 2130969226, 2130969884 and 2130969912) also end attrIdsA5, in the same order.
     */
    public static final int[] attrIdsAUp = {
        16842804,
        2130968636,
        2130968637,
        2130968638,
        2130968639,
        2130968640,
        2130969129,
        2130969130,
        2130969131,
        2130969132,
        2130969134,
        2130969135,
        2130969136,
        2130969137,
        2130969193,
        2130969217,
        2130969226,
        2130969374,
        2130969446,
        2130969884,
        2130969912
    };

    /**
     * This array has 127 entries, the most in the class, in ascending order: index 0 is 16842839,
     * index 1 is 16842926, and index 2 starts the ten-digit values at 2130968576. Each position
     * depends on every value before it. Inserting or removing one value shifts all later positions
     * by one, so any position constant counted against this array past that point would then read
     * a neighbouring value.
     */
    public static final int[] attrIdsBUp = {
        16842839,
        16842926,
        2130968576,
        2130968577,
        2130968578,
        2130968579,
        2130968580,
        2130968581,
        2130968582,
        2130968583,
        2130968584,
        2130968585,
        2130968586,
        2130968587,
        2130968588,
        2130968590,
        2130968591,
        2130968592,
        2130968593,
        2130968594,
        2130968595,
        2130968596,
        2130968597,
        2130968598,
        2130968599,
        2130968600,
        2130968601,
        2130968602,
        2130968603,
        2130968604,
        2130968605,
        2130968606,
        2130968607,
        2130968608,
        2130968612,
        2130968615,
        2130968616,
        2130968617,
        2130968618,
        2130968635,
        2130968926,
        2130968945,
        2130968946,
        2130968947,
        2130968948,
        2130968949,
        2130968954,
        2130968955,
        2130968968,
        2130968977,
        2130969025,
        2130969026,
        2130969027,
        2130969028,
        2130969029,
        2130969030,
        2130969031,
        2130969038,
        2130969039,
        2130969045,
        2130969071,
        2130969117,
        2130969118,
        2130969119,
        2130969122,
        2130969124,
        2130969139,
        2130969140,
        2130969142,
        2130969143,
        2130969144,
        2130969289,
        2130969312,
        2130969450,
        2130969451,
        2130969452,
        2130969453,
        2130969456,
        2130969457,
        2130969458,
        2130969459,
        2130969460,
        2130969461,
        2130969462,
        2130969463,
        2130969464,
        2130969597,
        2130969598,
        2130969599,
        2130969652,
        2130969654,
        2130969666,
        2130969668,
        2130969669,
        2130969670,
        2130969709,
        2130969710,
        2130969713,
        2130969714,
        2130969756,
        2130969757,
        2130969849,
        2130969895,
        2130969897,
        2130969898,
        2130969899,
        2130969901,
        2130969902,
        2130969903,
        2130969904,
        2130969907,
        2130969908,
        2130969987,
        2130969988,
        2130969989,
        2130969990,
        2130970040,
        2130970049,
        2130970050,
        2130970051,
        2130970052,
        2130970053,
        2130970054,
        2130970055,
        2130970056,
        2130970057,
        2130970058
    };

    /**
     * This array holds seven values in ascending order, all ten-digit, ending with 2130970038.
     */
    public static final int[] attrIdsCUp = {
        2130968644,
        2130968654,
        2130968656,
        2130969291,
        2130969516,
        2130969578,
        2130970038
    };

    /**
     * This array has one eight-digit value at index 0 and then eight ten-digit values, in
     * ascending order.
     */
    public static final int[] attrIdsKUp = {
        16843065,
        2130969248,
        2130969319,
        2130969527,
        2130969724,
        2130969727,
        2130969998,
        2130970001,
        2130970003
    };

    /**
     * This array has 11 entries. Indexes 8, 9 and 10 hold 2130969589, 2130969591 and 2130969592,
     * the same three values that attrIdsNUp holds at indexes 12 to 14.
     */
    public static final int[] attrIdsLUp = {
        2130968652,
        2130969145,
        2130969181,
        2130969182,
        2130969183,
        2130969184,
        2130969185,
        2130969251,
        2130969589,
        2130969591,
        2130969592
    };

    public static final int[] attrIdsMUp  = {
        2130969333
    };

    /**
     * Indexes 12 to 15 hold exactly the four values of attrIdso2, so attrIdso2[i] equals
     * attrIdsNUp[i + 12] for i from 0 to 3. Index 2 holds 2130968652, which is also the first
     * entry of attrIdsLUp.
     */
    public static final int[] attrIdsNUp  = {
        16843039,
        16843840,
        2130968652,
        2130968666,
        2130968667,
        2130968668,
        2130968669,
        2130968670,
        2130968672,
        2130968673,
        2130968674,
        2130969238,
        2130969589,
        2130969591,
        2130969592,
        2130969595,
        2130969718,
        2130969721
    };

    public static final int[] attrIdsF0 = {
        2130968619
    };

    /**
     * This array has 13 entries. Its first value matches the single entry of attrIdsC. Its last
     * five values (2130969062, 063, 065, 066 and 068) are also in attrIdsF4, which additionally
     * holds 2130969064 and 2130969067.
     */
    public static final int[] attrIdsG0 = {
        16843071,
        16843072,
        2130968959,
        2130968960,
        2130968961,
        2130968963,
        2130968964,
        2130968965,
        2130969062,
        2130969063,
        2130969065,
        2130969066,
        2130969068
    };

    /**
     * This array has 42 entries: seven eight-digit values at indexes 0 to 6, then ten-digit
     * values. For example, the consecutive run 2130969010 to 2130969016 occupies indexes 25 to 31,
     * and index 41 holds 2130969913.
     */
    public static final int[] attrIdsH0 = {
        16842804,
        16842901,
        16842904,
        16842923,
        16843039,
        16843087,
        16843237,
        2130968971,
        2130968972,
        2130968975,
        2130968976,
        2130968978,
        2130968979,
        2130968980,
        2130968982,
        2130968983,
        2130968984,
        2130968985,
        2130968986,
        2130968987,
        2130968988,
        2130968993,
        2130968994,
        2130968995,
        2130968997,
        2130969010,
        2130969011,
        2130969012,
        2130969013,
        2130969014,
        2130969015,
        2130969016,
        2130969159,
        2130969249,
        2130969295,
        2130969299,
        2130969682,
        2130969718,
        2130969721,
        2130969730,
        2130969909,
        2130969913
    };

    /**
     * The values 2130969716 and 2130969748 sit at indexes 4 and 6 here, but at indexes 1 and 2 in
     * attrIdsX2Up.
     */
    public static final int[] attrIdsX0 =  {
        2130968970,
        2130968989,
        2130968990,
        2130968991,
        2130969716,
        2130969747,
        2130969748
    };

    public static final int[] attrIdsF1 = {
        2130969320,
        2130969322,
        2130969323
    };

    public static final int[] attrIdsG1 = {
        2130969006,
        2130969009
    };

    /**
     * The middle value, 2130969508, is also the only entry of attrIdsl4.
     */
    public static final int[] attrIdsJ1 = {
        2130969007,
        2130969508,
        2130969717
    };

    /**
     * All 20 entries are ten-digit values in ascending order, starting at 2130969021 and ending at
     * 2130969986.
     */
    public static final int[] attrIdsN1 ={
        2130969021,
        2130969022,
        2130969069,
        2130969171,
        2130969172,
        2130969173,
        2130969174,
        2130969175,
        2130969176,
        2130969177,
        2130969180,
        2130969228,
        2130969519,
        2130969699,
        2130969701,
        2130969832,
        2130969937,
        2130969939,
        2130969940,
        2130969986
    };

    public static final int[] attrIdsI1 = {
        2130969382,
        2130969383
    };

    /**
     * The first value, 16843173, also leads attrIdsm2. The second, 16843551, appears in
     * attrIdsN1Up, attrIdsQ1, attrIdsp2, attrIdsq2, attrIdss2 and attrIdsk4.
     */
    public static final int[] attrIdsL1 = {
        16843173,
        16843551,
        2130968620
    };

    /**
     * The comma after the last value is allowed in a Java array initializer and adds no element,
     * so the length is 4. The last value, 2130968956, is also the first entry of attrIdsw3 and
     * attrIdsz3.
     */
    public static final int[] attrIdsM1 = {
        16843015,
        2130968950,
        2130968956,
        2130968957,
    };

    /**
     * This array has 110 ascending entries. attrIdsQ1 holds the same values with three extra
     * entries and without the final 2130970041, so equal positions in the two arrays stop matching
     * from index 13 onward.
     */
    public static final int[] attrIdsN1Up = {
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968625,
        2130968661,
        2130968662,
        2130968663,
        2130968967,
        2130969050,
        2130969051,
        2130969128,
        2130969195,
        2130969196,
        2130969197,
        2130969198,
        2130969199,
        2130969200,
        2130969201,
        2130969202,
        2130969203,
        2130969204,
        2130969205,
        2130969206,
        2130969207,
        2130969209,
        2130969210,
        2130969211,
        2130969212,
        2130969213,
        2130969384,
        2130969385,
        2130969386,
        2130969387,
        2130969388,
        2130969389,
        2130969390,
        2130969391,
        2130969392,
        2130969393,
        2130969394,
        2130969395,
        2130969396,
        2130969397,
        2130969398,
        2130969399,
        2130969400,
        2130969401,
        2130969402,
        2130969403,
        2130969404,
        2130969405,
        2130969406,
        2130969407,
        2130969408,
        2130969409,
        2130969410,
        2130969411,
        2130969412,
        2130969413,
        2130969414,
        2130969415,
        2130969416,
        2130969417,
        2130969418,
        2130969419,
        2130969420,
        2130969421,
        2130969422,
        2130969423,
        2130969424,
        2130969425,
        2130969427,
        2130969428,
        2130969429,
        2130969430,
        2130969431,
        2130969432,
        2130969433,
        2130969434,
        2130969553,
        2130969554,
        2130969605,
        2130969643,
        2130970007,
        2130970009,
        2130970041
    };

    /**
     * This array has 91 entries and shares long ascending runs with attrIdsN1Up and attrIdsQ1,
     * such as 2130969384 to 2130969425. It ends with 2130969437, which neither of those arrays
     * holds.
     */
    public static final int[] attrIdsO1 = {
        16842948,
        16842965,
        16842966,
        16842967,
        16842968,
        16842969,
        16842972,
        16843039,
        16843040,
        16843071,
        16843072,
        16843699,
        16843700,
        16843840,
        2130968661,
        2130968662,
        2130968663,
        2130968967,
        2130969047,
        2130969050,
        2130969051,
        2130969195,
        2130969196,
        2130969197,
        2130969198,
        2130969199,
        2130969200,
        2130969201,
        2130969202,
        2130969203,
        2130969204,
        2130969205,
        2130969206,
        2130969207,
        2130969209,
        2130969210,
        2130969211,
        2130969212,
        2130969213,
        2130969376,
        2130969384,
        2130969385,
        2130969386,
        2130969387,
        2130969388,
        2130969389,
        2130969390,
        2130969391,
        2130969392,
        2130969393,
        2130969394,
        2130969395,
        2130969396,
        2130969397,
        2130969398,
        2130969399,
        2130969400,
        2130969401,
        2130969402,
        2130969403,
        2130969404,
        2130969405,
        2130969406,
        2130969407,
        2130969408,
        2130969409,
        2130969410,
        2130969411,
        2130969412,
        2130969413,
        2130969414,
        2130969415,
        2130969416,
        2130969417,
        2130969418,
        2130969419,
        2130969420,
        2130969421,
        2130969422,
        2130969423,
        2130969424,
        2130969425,
        2130969427,
        2130969428,
        2130969429,
        2130969430,
        2130969431,
        2130969432,
        2130969433,
        2130969434,
        2130969437
    };

    public static final int[] attrIdsP1 = {
        2130969053,
        2130969647
    };

    /**
     * This array has 112 entries. Compared with attrIdsN1Up, it adds 16843189 and 16843190 after
     * 16843072, adds 2130969116 after 2130969051, and omits 2130970041. For example, index 13 is
     * 16843189 here but 16843551 in attrIdsN1Up.
     */
    public static final int[] attrIdsQ1 = {
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843189,
        16843190,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968625,
        2130968661,
        2130968662,
        2130968663,
        2130968967,
        2130969050,
        2130969051,
        2130969116,
        2130969128,
        2130969195,
        2130969196,
        2130969197,
        2130969198,
        2130969199,
        2130969200,
        2130969201,
        2130969202,
        2130969203,
        2130969204,
        2130969205,
        2130969206,
        2130969207,
        2130969209,
        2130969210,
        2130969211,
        2130969212,
        2130969213,
        2130969384,
        2130969385,
        2130969386,
        2130969387,
        2130969388,
        2130969389,
        2130969390,
        2130969391,
        2130969392,
        2130969393,
        2130969394,
        2130969395,
        2130969396,
        2130969397,
        2130969398,
        2130969399,
        2130969400,
        2130969401,
        2130969402,
        2130969403,
        2130969404,
        2130969405,
        2130969406,
        2130969407,
        2130969408,
        2130969409,
        2130969410,
        2130969411,
        2130969412,
        2130969413,
        2130969414,
        2130969415,
        2130969416,
        2130969417,
        2130969418,
        2130969419,
        2130969420,
        2130969421,
        2130969422,
        2130969423,
        2130969424,
        2130969425,
        2130969427,
        2130969428,
        2130969429,
        2130969430,
        2130969431,
        2130969432,
        2130969433,
        2130969434,
        2130969553,
        2130969554,
        2130969605,
        2130969643,
        2130970007,
        2130970009
    };

    public static final int[] attrIdsR1 = {
        2130969359,
        2130969830
    };

    /**
     * This array has seven entries. Its first value, 16842931, is also the single entry of
     * attrIdsB. The value 2130969426 at index 4 is absent from the long ascending runs of
     * attrIdsN1Up and attrIdsQ1.
     */
    public static final int[] attrIdsS1 = {
        16842931,
        2130969379,
        2130969380,
        2130969381,
        2130969426,
        2130969435,
        2130969436
    };

    public static final int[] attrIdsT1 = {
        2130968634,
        2130969094,
        2130969095,
        2130969096,
        2130969097,
        2130969098,
        2130969099,
        2130969101,
        2130969102
    };

    public static final int[] attrIdsU1 = {
        2130968631,
        2130968632,
        2130968657,
        2130969024,
        2130969133,
        2130969237,
        2130969755,
        2130969917
    };

    public static final int[] attrIdsV1 = {
        2130969020,
        2130969145,
        2130969178,
        2130969249,
        2130969730,
        2130969744
    };

    /**
     * The first value, 2130968664, is also the only entry of attrIdsa2.
     */
    public static final int[] attrIdsW1 = {
        2130968664,
        2130968665
    };

    /**
     * This array has 17 entries. The pair 2130969718 and 2130969721 at indexes 13 and 14 is the
     * same pair that makes up attrIdsC3.
     */
    public static final int[] attrIdsZ1 = {
        16842766,
        2130968652,
        2130968653,
        2130968925,
        2130969145,
        2130969159,
        2130969186,
        2130969187,
        2130969249,
        2130969293,
        2130969518,
        2130969659,
        2130969682,
        2130969718,
        2130969721,
        2130969730,
        2130970033
    };

    public static final int[] attrIdsa2 = {
        2130968664
    };

    public static final int[] attrIdsc2 = {
        2130969292,
        2130969348,
        2130969448,
        2130970039
    };

    /**
     * This array holds seven consecutive values, so entry i is 2130969218 + i; for example, index
     * 6 is 2130969224.
     */
    public static final int[] attrIdsf2 = {
        2130969218,
        2130969219,
        2130969220,
        2130969221,
        2130969222,
        2130969223,
        2130969224
    };

    /**
     * This array has five eight-digit values at indexes 0 to 4, followed by five ten-digit values
     * at indexes 5 to 9.
     */
    public static final int[] attrIdsg2 = {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969216,
        2130969225,
        2130969226,
        2130969227,
        2130970014
    };

    public static final int[] attrIdsh2 = {
        16843017,
        16843264,
        2130969229
    };

    /**
     * All twelve values are eight-digit; none is ten-digit.
     */
    public static final int[] attrIdsl2 = {
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    };

    public static final int[] attrIdsm2 = {
        16843173,
        16844052
    };

    public static final int[] attrIdsn2 = {
        2130968622,
        2130968942,
        2130969070,
        2130969091,
        2130969587,
        2130969695,
        2130969696,
        2130969697,
        2130970043
    };

    public static final int[] attrIdso2 = {
        2130969589,
        2130969591,
        2130969592,
        2130969595
    };

    /**
     * This array has 18 entries. attrIdsi7 holds this array's entries from index 1 to index 11, so
     * attrIdsi7[k] equals attrIdsp2[k + 1] for k from 0 to 10.
     */
    public static final int[] attrIdsp2 = {
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130969093,
        2130969230,
        2130969553,
        2130969555,
        2130970007,
        2130970009
    };

    /**
     * This array shares its first 16 values, in order, with attrIdss2; the two arrays differ only
     * in their last four. Here the last four are 2130970045 to 2130970048, while attrIdss2 ends
     * with 2130970044 to 2130970047. Those 16 shared values are attrIdsp2 without 16843552 and
     * 16843553.
     */
    public static final int[] attrIdsq2 = {
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130969093,
        2130969230,
        2130969553,
        2130969555,
        2130970007,
        2130970009,
        2130970045,
        2130970046,
        2130970047,
        2130970048
    };

    public static final int[] attrIdsr2 = {
        2130969093,
        2130969128,
        2130969230,
        2130969357,
        2130969555,
        2130969605,
        2130969607,
        2130969608,
        2130969609,
        2130969610,
        2130969749,
        2130970007
    };

    /**
     * This array matches attrIdsq2 for indexes 0 to 15. From index 16 each value is one less, so
     * index 16 is 2130970044 here and 2130970045 there.
     */
    public static final int[] attrIdss2 = {
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130969093,
        2130969230,
        2130969553,
        2130969555,
        2130970007,
        2130970009,
        2130970044,
        2130970045,
        2130970046,
        2130970047
    };

    public static final int[] attrIdst2 = {
        2130969230,
        2130969555,
        2130969556,
        2130969557,
        2130969580,
        2130969582,
        2130969583,
        2130970011,
        2130970012,
        2130970013
    };

    /**
     * This array has 68 entries, enough for every position constant in the class, including 64. It
     * skips 2130969415, which attrIdsN1Up holds, so its later positions differ from those of that
     * array.
     */
    public static final int[] attrIdsu2 = {
        16842948,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843701,
        16843702,
        2130968661,
        2130968662,
        2130968663,
        2130968967,
        2130969050,
        2130969051,
        2130969384,
        2130969385,
        2130969386,
        2130969387,
        2130969388,
        2130969389,
        2130969390,
        2130969391,
        2130969392,
        2130969393,
        2130969394,
        2130969395,
        2130969396,
        2130969397,
        2130969398,
        2130969399,
        2130969400,
        2130969401,
        2130969402,
        2130969403,
        2130969404,
        2130969405,
        2130969406,
        2130969407,
        2130969408,
        2130969409,
        2130969410,
        2130969411,
        2130969412,
        2130969413,
        2130969414,
        2130969416,
        2130969417,
        2130969418,
        2130969419,
        2130969420,
        2130969421,
        2130969422,
        2130969423,
        2130969424,
        2130969425,
        2130969427,
        2130969428,
        2130969429,
        2130969430,
        2130969431,
        2130969432,
        2130969433,
        2130969434,
        2130969517,
        2130969522,
        2130969526,
        2130969531
    };

    public static final int[] attrIdsv2 = {
        16842927,
        16842948,
        16843046,
        16843047,
        16843048,
        2130969121,
        2130969123,
        2130969523,
        2130969728
    };

    public static final int[] attrIdsw2 = {
        16842931,
        16842996,
        16842997,
        16843137
    };

    public static final int[] attrIdsx2 = {
        2130969314,
        2130969321
    };

    public static final int[] attrIdsy2 = {
        16843436,
        16843437
    };

    /**
     * This array holds four consecutive values, 2130968645 to 2130968648, so entry i is 2130968645
     * + i.
     */
    public static final int[] attrIdsz2 = {
        2130968645,
        2130968646,
        2130968647,
        2130968648
    };

    /**
     * This array holds five consecutive values, 2130969485 to 2130969489, so entry i is 2130969485
     * + i.
     */
    public static final int[] attrIdsA2 = {
        2130969485,
        2130969486,
        2130969487,
        2130969488,
        2130969489
    };

    /**
     * This array's single value, 16843296, also appears at index 2 of attrIdst4.
     */
    public static final int[] attrIdsB2 = {
        16843296
    };

    public static final int[] attrIdsD2 = {
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130968652,
        2130968653,
        2130969079,
        2130969145,
        2130969294,
        2130969296,
        2130969297,
        2130969298,
        2130969300,
        2130969301,
        2130969682,
        2130969718,
        2130969721,
        2130969833,
        2130969834
    };

    public static final int[] attrIdsX2Up = {
        2130968969,
        2130969716,
        2130969748
    };

    /**
     * The last entry, 2130970062, is the largest literal in the class and is still below
     * Integer.MAX_VALUE (2147483647). So every literal here fits an int without an L suffix; a
     * literal above that limit would not compile in an int[] initializer.
     */
    public static final int[] attrIdsb3 = {
        16843277,
        2130969105,
        2130969106,
        2130969107,
        2130969108,
        2130969575,
        2130969667,
        2130970060,
        2130970061,
        2130970062
    };

    public static final int[] attrIdsk3 = {
        16843191,
        16843192,
        16843193,
        16843194,
        2130969331,
        2130969341,
        2130969342,
        2130969349,
        2130969350,
        2130969355
    };

    public static final int[] attrIdsv3 = {
        16843237,
        2130968962,
        2130968971,
        2130968973,
        2130968974,
        2130968975,
        2130969682,
        2130969718,
        2130969721,
        2130969827,
        2130969833,
        2130969834
    };

    /**
     * This array has the same two values, in the same order, as attrIdsz3 below, but it is a
     * separate object. Its second value, 2130970034, is also the only entry of attrIdsX4Up.
     */
    public static final int[] attrIdsw3 = {
        2130968956,
        2130970034
    };

    public static final int[] attrIdsz3 = {
        2130968956,
        2130970034
    };

    /**
     * This pair, 2130969718 followed by 2130969721, also appears in the same order in attrIdsNUp,
     * attrIdsH0, attrIdsZ1, attrIdsD2, attrIdsv3, attrIdsf4, attrIdsF4 and attrIdsQ5.
     */
    public static final int[] attrIdsC3 = {
        2130969718,
        2130969721
    };

    /**
     * This array shares its last two values with attrIdsJ3 and differs from it only at index 0
     * (16843958 here, 16842804 there).
     */
    public static final int[] attrIdsF3 = {
        16843958,
        16844159,
        2130969446
    };

    public static final int[] attrIdsJ3 = {
        16842804,
        16844159,
        2130969446
    };

    public static final int[] attrIdsN3 = {
        2130969008,
        2130969358
    };

    public static final int[] attrIdsQ3 = {
        2130969569,
        2130969838,
        2130969938
    };

    public static final int[] attrIdsU3 = {
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232
    };

    public static final int[] attrIdsV3 = {
        16842754,
        16842766,
        16842960,
        16843014,
        16843156,
        16843230,
        16843231,
        16843233,
        16843234,
        16843235,
        16843236,
        16843237,
        16843375,
        2130968589,
        2130968609,
        2130968611,
        2130968621,
        2130969054,
        2130969300,
        2130969301,
        2130969579,
        2130969725,
        2130969992
    };

    public static final int[] attrIdsW3 = {
        16842926,
        16843052,
        16843053,
        16843054,
        16843055,
        16843056,
        16843057,
        2130969658,
        2130969835
    };

    /**
     * The trailing comma adds no element, so this array holds six consecutive values: entry i is
     * 2130969532 + i.
     */
    public static final int[] attrIdsX3 = {
        2130969532,
        2130969533,
        2130969534,
        2130969535,
        2130969536,
        2130969537,
    };

    /**
     * The trailing comma after 2130970007 adds no element; the length is 6.
     */
    public static final int[] attrIdsY3 = {
        2130968625,
        2130969128,
        2130969552,
        2130969554,
        2130969605,
        2130970007,
    };

    public static final int[] attrIdsZ3 = {
        2130969581,
        2130969584
    };

    public static final int[] attrIdsa4 = {
        2130968629,
        2130969092,
        2130969376,
        2130969538,
        2130969553,
        2130969731
    };

    public static final int[] attrIdsb4 = {
        2130969109,
        2130969377
    };

    public static final int[] attrIdsc4 = {
        2130969881,
        2130969882,
        2130969883
    };

    public static final int[] attrIdsd4 = {
        2130968652,
        2130969145,
        2130969330,
        2130969335,
        2130969336,
        2130969340,
        2130969353,
        2130969354,
        2130969355,
        2130969373,
        2130969524
    };

    public static final int[] attrIdse4 = {
        2130969242,
        2130969525
    };

    public static final int[] attrIdsf4 = {
        16842964,
        16842973,
        16843039,
        2130969145,
        2130969242,
        2130969330,
        2130969332,
        2130969334,
        2130969335,
        2130969336,
        2130969338,
        2130969341,
        2130969342,
        2130969343,
        2130969344,
        2130969345,
        2130969346,
        2130969347,
        2130969352,
        2130969355,
        2130969524,
        2130969718,
        2130969721
    };

    public static final int[] attrIdsg4 = {
        2130969004,
        2130969880
    };

    public static final int[] attrIdsh4 = {
        2130969125,
        2130969126,
        2130969127,
        2130969445,
        2130969513,
        2130969521,
        2130969558,
        2130969573,
        2130969585,
        2130969993,
        2130969994,
        2130969995
    };

    public static final int[] attrIdsi4 = {
        16843126,
        16843465,
        2130969586
    };

    public static final int[] attrIdsj4 = {
        2130969824
    };

    public static final int[] attrIdsk4 = {
        16842972,
        16843551,
        2130969415,
        2130969553,
        2130970041
    };

    public static final int[] attrIdsl4 = {
        2130969508
    };

    public static final int[] attrIdsn4 = {
        2130969529,
        2130970037
    };

    public static final int[] attrIdso4 = {
        2130969588,
        2130969594
    };

    public static final int[] attrIdsp4 = {
        16842948,
        16842987,
        16842993,
        2130969188,
        2130969189,
        2130969190,
        2130969191,
        2130969192,
        2130969378,
        2130969680,
        2130969754,
        2130969817
    };

    public static final int[] attrIdsq4 = {
        2130969325
    };

    public static final int[] attrIdsr4 =  {
        2130968671
    };

    public static final int[] attrIdst4 = {
        16842970,
        16843039,
        16843296,
        16843364,
        2130969010,
        2130969046,
        2130969111,
        2130969239,
        2130969302,
        2130969375,
        2130969662,
        2130969663,
        2130969707,
        2130969708,
        2130969836,
        2130969845,
        2130970042
    };

    /**
     * 2130969079 is absent from this array's run, so index 5 holds 2130969080, one more than a
     * plain count from 2130969074 would give. The absent value appears in attrIdsD2.
     */
    public static final int[] attrIdsu4 = {
        2130969074,
        2130969075,
        2130969076,
        2130969077,
        2130969078,
        2130969080,
        2130969081,
        2130969082,
        2130969083,
        2130969084
    };

    public static final int[] attrIdsF4 = {
        2130969062,
        2130969063,
        2130969064,
        2130969065,
        2130969066,
        2130969067,
        2130969068,
        2130969718,
        2130969721,
        2130969833,
        2130969834
    };

    public static final int[] attrIdsG4 = {
        16842766,
        16842788,
        16843078,
        16843486,
        16843487,
        2130969240,
        2130969241,
        2130969361,
        2130969363,
        2130969918,
        2130969919,
        2130969920,
        2130969921,
        2130969922,
        2130969926,
        2130969927,
        2130969928,
        2130969932,
        2130969998,
        2130969999,
        2130970000,
        2130970002
    };

    public static final int[] attrIdsH4 = {
        2130969751,
        2130969752,
        2130969753
    };

    public static final int[] attrIdsI4Up = {
        16843039,
        2130968610,
        2130968626,
        2130968649,
        2130968652,
        2130968653,
        2130969145,
        2130969514
    };

    public static final int[] attrIdsR4 = {
        16842930,
        16843126,
        16843131,
        16843362,
        2130969653
    };

    public static final int[] attrIdsS4 = {
        16842960,
        2130969052
    };

    /**
     * This array has the same contents as attrIdsH, as a separate object. Reading the same
     * position from either array gives the same value until code writes into one of them.
     */
    public static final int[] attrIdsT4Up = {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };

    public static final int[] attrIdsU4Up = {
        16843161
    };

    public static final int[] attrIdsV4 = {
        2130969112
    };

    public static final int[] attrIdsW4 = {
        16843044,
        16843045,
        16843074,
        2130969733,
        2130969758,
        2130969847,
        2130969848,
        2130969850,
        2130969923,
        2130969924,
        2130969925,
        2130969997,
        2130970004,
        2130970005
    };

    public static final int[] attrIdsX4Up = {
        2130970034
    };

    public static final int[] attrIdsY4 = {
        16842754,
        16842994,
        16843087
    };

    /**
     * This array has 26 entries. Indexes 0 to 22 hold 2130969851 to 2130969873. Because 2130969874
     * is absent, indexes 23 to 25 hold 2130969875 to 2130969877.
     */
    public static final int[] attrIdsZ4Up = {
        2130969851,
        2130969852,
        2130969853,
        2130969854,
        2130969855,
        2130969856,
        2130969857,
        2130969858,
        2130969859,
        2130969860,
        2130969861,
        2130969862,
        2130969863,
        2130969864,
        2130969865,
        2130969866,
        2130969867,
        2130969868,
        2130969869,
        2130969870,
        2130969871,
        2130969872,
        2130969873,
        2130969875,
        2130969876,
        2130969877
    };

    /**
     * This array has 16 entries: twelve eight-digit values, then the four ten-digit values that
     * also end attrIdsAUp.
     */
    public static final int[] attrIdsA5 = {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130969217,
        2130969226,
        2130969884,
        2130969912
    };

    public static final int[] attrIdsO5 = {
        2130969910
    };

    /**
     * This array has 65 entries. That is the shortest length at which position 64, the largest
     * constant above, is still in range: index 64 is the last value, 2130969844.
     */
    public static final int[] attrIdsQ5 = {
        16842766,
        16842906,
        16843039,
        16843071,
        16843088,
        2130968931,
        2130968932,
        2130968933,
        2130968934,
        2130968935,
        2130968936,
        2130968937,
        2130968938,
        2130968939,
        2130968940,
        2130968941,
        2130969085,
        2130969086,
        2130969087,
        2130969088,
        2130969089,
        2130969090,
        2130969151,
        2130969152,
        2130969153,
        2130969154,
        2130969155,
        2130969156,
        2130969160,
        2130969162,
        2130969163,
        2130969164,
        2130969165,
        2130969166,
        2130969167,
        2130969170,
        2130969244,
        2130969245,
        2130969246,
        2130969247,
        2130969254,
        2130969255,
        2130969256,
        2130969257,
        2130969600,
        2130969601,
        2130969602,
        2130969603,
        2130969604,
        2130969644,
        2130969645,
        2130969646,
        2130969655,
        2130969656,
        2130969657,
        2130969718,
        2130969721,
        2130969819,
        2130969820,
        2130969821,
        2130969822,
        2130969823,
        2130969842,
        2130969843,
        2130969844
    };

    public static final int[] attrIdsc7 = {
        16842804,
        2130969157,
        2130969158
    };

    public static final int[] attrIdsg7 = {
        16842927,
        16843072,
        2130968951,
        2130969018,
        2130969019,
        2130969055,
        2130969056,
        2130969057,
        2130969058,
        2130969059,
        2130969060,
        2130969465,
        2130969466,
        2130969515,
        2130969524,
        2130969567,
        2130969568,
        2130969653,
        2130969837,
        2130969839,
        2130969840,
        2130969937,
        2130969941,
        2130969942,
        2130969943,
        2130969944,
        2130969945,
        2130969946,
        2130969947,
        2130969948
    };

    public static final int[] attrIdsh7 = {
        16842804,
        16842965,
        16842998,
        16843071,
        16843072,
        16843087,
        2130968652
    };

    /**
     * All eleven values are eight-digit and equal attrIdsp2's entries at indexes 1 through 11.
     */
    public static final int[] attrIdsi7 = {
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840
    };

    public static final int[] attrIdsj7 = {
        16842960,
        2130968641,
        2130969048,
        2130969049,
        2130969141,
        2130969377,
        2130969550,
        2130969605,
        2130969818,
        2130970006,
        2130970008
    };

    /**
     * The first value, 2130969052, is also the second entry of attrIdsS4. The other four values
     * are consecutive, 2130969672 to 2130969675.
     */
    public static final int[] attrIdsk7 = {
        2130969052,
        2130969672,
        2130969673,
        2130969674,
        2130969675
    };

    public static final int[] attrIdsl7 = {
        16842752,
        16842970,
        2130969590,
        2130969593,
        2130969915
    };

    public static final int[] attrIdsm7 = {
        16842964,
        2130968652,
        2130968653
    };

    /**
     * This array's single value, 16842948, is also the first entry of attrIdsN1Up, attrIdsO1,
     * attrIdsQ1, attrIdsu2 and attrIdsp4.
     */
    public static final int[] attrIdsn7 = {
        16842948
    };

    /**
     * This is the last array in the class. It holds three eight-digit values, and its first,
     * 16842960, also leads attrIdsI, attrIdsS4 and attrIdsj7.
     */
    public static final int[] attrIdso7 = {
        16842960,
        16842994,
        16842995
    };
    //</editor-fold>

}
