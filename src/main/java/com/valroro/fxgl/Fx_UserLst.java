/*
 * Declares an empty class with no fields or methods.
 */
package com.valroro.fxgl;

public class Fx_UserLst
{
}
