/*
 * Empty class whose only role is to implement the DonneeX interface.
 */
package com.lorroVel.game;

public class Donnees implements DonneeX {
}
