/*
 * Declares the FTSEngine class, which has no members.
 */
package com.ali.alidatabasees;

public class FTSEngine {
}
