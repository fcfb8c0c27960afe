// Stand-in for AndroidViewAnimations' Techniques (obfuscated name b_2): the one technique the code plays.
package com.b.a.a;

public enum b_2 {
    SlideInDown
}
