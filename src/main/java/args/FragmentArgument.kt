package args

/** A fragment property kept in the fragment's arguments, under the name the dialogs use. */
internal typealias FragmentArgument<T> = app.fragment.arguments.StringPropertyDelegate<T>
