package weltatec

/** The component browser launcher, under the name the develop mode screen uses. */
typealias WeltatecLauncher = app.launcher.WeltatecLauncher
