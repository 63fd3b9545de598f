// Stand-in for the marker Architectury puts on an @ExpectPlatform method it has transformed.
package dev.architectury.injectables.annotations;

public @interface ExpectPlatform$Transformed {
}
