/*
 * Empty class with no fields, methods or behavior of its own.
 */
package com.jalriria.learnenglishlanguageculture;

class UnusedStubTwo {}
