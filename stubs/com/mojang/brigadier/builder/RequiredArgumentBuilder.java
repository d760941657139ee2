// Stand-in for brigadier.
package com.mojang.brigadier.builder;

public final class RequiredArgumentBuilder {}
