// Stand-in for AndroidViewAnimations' Techniques: the one technique the code plays.
package com.daimajia.androidanimations.library;

public enum Techniques {
    SlideInDown
}
