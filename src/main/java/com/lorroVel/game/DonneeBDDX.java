/*
 * Empty marker interface, implemented by the DonneesBDD database helper.
 */
package com.lorroVel.game;

interface DonneeBDDX {
}
