/*
 * Declares an empty class with no fields or methods.
 */
package de.telvivan.endermode.objects;

public class GrabbedBlock {

}
