/*
 * Declares an empty interface that MaBaseSQLite implements; it adds no members.
 */
package com.lorroVel.game;

interface MaBaseSQLiteX {
}
