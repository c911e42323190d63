/*
 * Refers to the drawable resource ids f001 through f099 from a static initializer, so that all 99
 * image resources are named in code. Each id is read into a local variable that goes out of scope
 * at once. Nothing is stored or returned, and the class declares no other members.
 */
package com.taobao.tao.face;

import com.zenvelix.fast.R;

/**
 * The static block runs once, when the JVM initializes FaceArray on its first active use. Naming
 * the class only in an import or a declaration does not run it.
 */
public class FaceArray {

    // 引用表情图片资源
    static {
        // The ids are listed in order from f001 to f099, with none skipped. R.drawable is
        // generated from the app's resources, so every line needs a drawable of exactly that name.
        // Removing a drawable without removing its line here stops compilation.
        int f001 = R.drawable.f001;
        int f002 = R.drawable.f002;
        int f003 = R.drawable.f003;
        int f004 = R.drawable.f004;
        int f005 = R.drawable.f005;
        int f006 = R.drawable.f006;
        int f007 = R.drawable.f007;
        int f008 = R.drawable.f008;
        int f009 = R.drawable.f009;
        int f010 = R.drawable.f010;
        int f011 = R.drawable.f011;
        int f012 = R.drawable.f012;
        int f013 = R.drawable.f013;
        int f014 = R.drawable.f014;
        int f015 = R.drawable.f015;
        int f016 = R.drawable.f016;
        int f017 = R.drawable.f017;
        int f018 = R.drawable.f018;
        int f019 = R.drawable.f019;
        int f020 = R.drawable.f020;
        int f021 = R.drawable.f021;
        int f022 = R.drawable.f022;
        int f023 = R.drawable.f023;
        int f024 = R.drawable.f024;
        int f025 = R.drawable.f025;
        int f026 = R.drawable.f026;
        int f027 = R.drawable.f027;
        int f028 = R.drawable.f028;
        int f029 = R.drawable.f029;
        int f030 = R.drawable.f030;
        int f031 = R.drawable.f031;
        int f032 = R.drawable.f032;
        int f033 = R.drawable.f033;
        int f034 = R.drawable.f034;
        int f035 = R.drawable.f035;
        int f036 = R.drawable.f036;
        int f037 = R.drawable.f037;
        int f038 = R.drawable.f038;
        int f039 = R.drawable.f039;
        int f040 = R.drawable.f040;
        int f041 = R.drawable.f041;
        int f042 = R.drawable.f042;
        int f043 = R.drawable.f043;
        int f044 = R.drawable.f044;
        int f045 = R.drawable.f045;
        int f046 = R.drawable.f046;
        int f047 = R.drawable.f047;
        int f048 = R.drawable.f048;
        int f049 = R.drawable.f049;
        int f050 = R.drawable.f050;
        int f051 = R.drawable.f051;
        int f052 = R.drawable.f052;
        int f053 = R.drawable.f053;
        int f054 = R.drawable.f054;
        int f055 = R.drawable.f055;
        int f056 = R.drawable.f056;
        int f057 = R.drawable.f057;
        int f058 = R.drawable.f058;
        int f059 = R.drawable.f059;
        int f060 = R.drawable.f060;
        int f061 = R.drawable.f061;
        int f062 = R.drawable.f062;
        int f063 = R.drawable.f063;
        int f064 = R.drawable.f064;
        int f065 = R.drawable.f065;
        int f066 = R.drawable.f066;
        int f067 = R.drawable.f067;
        int f068 = R.drawable.f068;
        int f069 = R.drawable.f069;
        int f070 = R.drawable.f070;
        int f071 = R.drawable.f071;
        int f072 = R.drawable.f072;
        int f073 = R.drawable.f073;
        int f074 = R.drawable.f074;
        int f075 = R.drawable.f075;
        int f076 = R.drawable.f076;
        int f077 = R.drawable.f077;
        int f078 = R.drawable.f078;
        int f079 = R.drawable.f079;
        int f080 = R.drawable.f080;
        int f081 = R.drawable.f081;
        int f082 = R.drawable.f082;
        int f083 = R.drawable.f083;
        int f084 = R.drawable.f084;
        int f085 = R.drawable.f085;
        int f086 = R.drawable.f086;
        int f087 = R.drawable.f087;
        int f088 = R.drawable.f088;
        int f089 = R.drawable.f089;
        int f090 = R.drawable.f090;
        int f091 = R.drawable.f091;
        int f092 = R.drawable.f092;
        int f093 = R.drawable.f093;
        int f094 = R.drawable.f094;
        int f095 = R.drawable.f095;
        int f096 = R.drawable.f096;
        int f097 = R.drawable.f097;
        int f098 = R.drawable.f098;
        // f099 is the last id referenced. The locals are never read afterwards, so the block's
        // only lasting effect is that these names stay referenced from code.
        int f099 = R.drawable.f099;
    }
}
