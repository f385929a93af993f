/*
 * Per command, the calls arrive in order: start, any progress, then result. onFinished follows the
 * last command or the first failure.
 */
package bluetooth

/**
 * Follows an [Operation]: each command's start, progress (chunks written) and result, then the
 * results of the whole operation.
 */
interface OperationListener {
    fun onCommandStart(operation: Operation, command: Command)

    fun onCommandProgress(operation: Operation, command: Command, value: Int)

    fun onCommandResult(operation: Operation, command: Command, value: DataPacket)

    fun onFinished(operation: Operation, results: CharacteristicResult)
}
