/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.jalriria.learnenglishlanguageculture;

class EmptyPlaceholder {
}
