/*
 * Empty marker interface, implemented by Donnees and declaring nothing.
 */
package com.lorroVel.game;

interface DonneeX {
}
